/* Stand-in for the printer SDK's transport base class (not in the tree): written from its two
 * subclasses, BluetoothDeviceAttributes and WiFiDeviceAttributes. */
package com.melbebex.www.jcprintersdk.factory;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A transport to one printer: it opens a socket and hands out its two streams, which the print
 * tasks and setters write their instructions to and read replies from.
 */
public abstract class AbstractDeviceAttributes {

    /**
     * Opens the socket; true when both streams are available.
     */
    public abstract boolean createSocket();

    public abstract InputStream getInputStream();

    public abstract OutputStream getOutputStream();

    /**
     * True while the socket is open.
     */
    public abstract boolean hasSocket();

    /**
     * True when the phone's radio for this transport is on.
     */
    public abstract boolean isEnabled(Context context);

    public abstract void closeSocket();
}
