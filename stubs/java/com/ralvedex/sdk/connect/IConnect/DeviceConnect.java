/* Stand-in for the connection interface of this SDK part (not in the tree): written from its two
 * implementations, BluetoothConnect and SerialConnect. */
package com.ralvedex.sdk.connect.IConnect;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * A byte link to a printer: open it, write commands, read replies, close it.
 */
public interface DeviceConnect {

    /**
     * Opens the link.
     */
    void connect() throws IOException;

    /**
     * Closes the link.
     */
    void disconnect() throws IOException;

    /**
     * Sets the charset used by write(String) and readDataToString.
     */
    void DecodeType(String decodeType);

    void write(byte[] data) throws IOException, SocketTimeoutException, InterruptedException;

    void write(String str) throws IOException, SocketTimeoutException, InterruptedException;

    /**
     * Reads a reply into buffer and returns the number of bytes received.
     */
    int read(byte[] buffer) throws IOException, SocketTimeoutException, InterruptedException;

    /**
     * Reads a reply into buffer, waiting for the text str, and returns the number of bytes received.
     */
    int readDataToString(byte[] buffer, String str) throws IOException, SocketTimeoutException,
            InterruptedException;

    /**
     * Read timeout in milliseconds.
     */
    void setTimeout(int timeout) throws IllegalArgumentException;

    void setWaitTimeAfterRead(int ms) throws IllegalArgumentException;

    void setWaitTimeAfterWrite(int ms) throws IllegalArgumentException;
}
