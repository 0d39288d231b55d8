/*
 * Manages a TCP connection to a printer at a given IP address, behind the AbstractDeviceAttributes
 * interface. createSocket opens one static socket with a 6-second connect timeout and caches its
 * streams; hasSocket and isEnabled check that state, and closeSocket tears it down. The socket is
 * shared by all instances, while each instance keeps its own IP, port, timeout and streams.
 */
package com.melbebex.www.jcprintersdk.factory.connecttype;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.melbebex.www.jcprintersdk.factory.AbstractDeviceAttributes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class WiFiDeviceAttributes extends AbstractDeviceAttributes {
    /**
     * Port and connect timeout in milliseconds, fixed by the constructor.
     */
    private static final int DEFAULT_PORT = 9100;
    private static final int DEFAULT_TIMEOUT = 6000;
    /**
     * Static, so createSocket on any instance sees a connection opened by another.
     */
    private static Socket sSocket;
    private String mDeviceIp;
    private int mPort;
    private int mTimeOut;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    public WiFiDeviceAttributes(String deviceIp) {
        this.mDeviceIp = deviceIp;
        this.mPort = DEFAULT_PORT;
        this.mTimeOut = DEFAULT_TIMEOUT;
    }

    public Socket getSocket() {
        return sSocket;
    }

    /**
     * Replaces the shared socket for all instances; this instance's cached streams are not
     * updated.
     */
    public void setsSocket(Socket sSocket) {
        WiFiDeviceAttributes.sSocket = sSocket;
    }

    /**
     * 建立连接通道
     *
     * @return
     */
    @Override
    public boolean createSocket() {
        // An open, connected socket makes this return false without touching the streams; a
        // connection is made only when there is no live socket.
        if (sSocket != null && !sSocket.isClosed() && sSocket.isConnected()) {
            return false;
        } else {
            sSocket = new Socket();
        }
        try {
            // Binding to null picks an ephemeral local address and port. Disabling Nagle sends
            // short command frames right away.
            sSocket.bind(null);
            sSocket.setTcpNoDelay(true);
            sSocket.connect(new InetSocketAddress(mDeviceIp, mPort), mTimeOut);

            if (sSocket.isConnected()) {
                mInputStream = sSocket.getInputStream();
                mOutputStream = sSocket.getOutputStream();
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the streams makes the final check return false on any connect or stream
            // error.
            mInputStream = null;
            mOutputStream = null;
        }
        return mOutputStream != null && mInputStream != null;
    }

    /**
     * 获取输人流
     *
     * @return
     */
    @Override
    public InputStream getInputStream() {
        return mInputStream;
    }

    /**
     * 获取输出流
     *
     * @return
     */
    @Override
    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    @Override
    public boolean hasSocket() {
        // After the basic checks, getKeepAlive serves only as a probe. It throws a SocketException
        // on a closed socket, which gives false; otherwise the result is true whatever keep-alive
        // is set to.
        if (sSocket == null || !sSocket.isConnected()
                || mOutputStream == null || mInputStream == null) {
            return false;
        }
        boolean keepAlive = false;
        try {

            keepAlive = sSocket.getKeepAlive();

        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        }
        if (keepAlive) {
            return true;
        }
        return true;
    }

    @Override
    public boolean isEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Requires Wi-Fi to be on and a live socket, so this is false before createSocket
        // succeeds.
        return wifiManager != null && wifiManager.isWifiEnabled() && hasSocket();
    }

    @Override
    public void closeSocket() {
        // Each reference is cleared only after its close succeeds. An IOException skips the
        // remaining closes and leaves those references set.
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (sSocket != null) {
                sSocket.close();
                sSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
