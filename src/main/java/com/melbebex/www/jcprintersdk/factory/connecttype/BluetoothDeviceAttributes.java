/*
 * Opens and manages an RFCOMM Bluetooth connection to a printer identified by its MAC address,
 * behind the AbstractDeviceAttributes interface. The constructor resolves the device, createSocket
 * connects and caches the socket's streams, and closeSocket releases them. The device and socket
 * are static, so the last constructed instance and the last connection are shared by all
 * instances, while each instance keeps its own streams.
 */
package com.melbebex.www.jcprintersdk.factory.connecttype;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.melbebex.www.jcprintersdk.factory.AbstractDeviceAttributes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothDeviceAttributes extends AbstractDeviceAttributes {
    private static final String TAG = "BluetoothDeviceAttribut";
    /**
     * Overwritten by every constructor call; all instances connect to the most recently given
     * address.
     */
    private static BluetoothDevice mBluetoothDevice;
    private static BluetoothSocket mBluetoothSocket;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    /**
     * getRemoteDevice needs a valid MAC string and a device that has a Bluetooth adapter.
     */
    public BluetoothDeviceAttributes(String macAddress) {
        mBluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
    }

    /**
     * 设备的唯一标识
     *
     * @return
     */
    private static UUID getUuid() {
        // A fixed UUID, used for both the first connection attempt and the retry.
        return UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    }

    /**
     * 建立连接通道
     *
     * @return
     */
    @Override
    public boolean createSocket() {
        try {
            mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(getUuid());
            // Waits 200 ms after creating the socket before connect blocks.
            Thread.sleep(200);
            mBluetoothSocket.connect();
            if (mBluetoothSocket.isConnected()) {
                mOutputStream = mBluetoothSocket.getOutputStream();
                mInputStream = mBluetoothSocket.getInputStream();
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception above, including one from connect, gets one retry on a new socket
            // after 200 ms. A second failure returns false.
            try {
                Thread.sleep(200);
                mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(getUuid());
                mBluetoothSocket.connect();
                if (mBluetoothSocket.isConnected()) {
                    mOutputStream = mBluetoothSocket.getOutputStream();
                    mInputStream = mBluetoothSocket.getInputStream();
                } else {
                    return false;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }
        // Returns true only when both streams were obtained; a socket that reports not connected
        // returns false earlier.
        if(mOutputStream != null && mInputStream != null){
            return true;
        }
        return false;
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
        // All four must hold: the socket exists, the socket reports connected, and both streams
        // are set.
        return mBluetoothSocket != null && mBluetoothSocket.isConnected() && mOutputStream != null && mInputStream != null;
    }

    @Override
    public boolean isEnabled(Context context) {
        // Checks only the adapter state, not this connection.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    @Override
    public void closeSocket() {
        // Closes output, then input, then the socket. An IOException skips the remaining closes,
        // but finally still clears all three references.
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
            if (mInputStream != null) {
                mInputStream.close();
            }
            if (mBluetoothSocket != null) {
                mBluetoothSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mOutputStream = null;
            mInputStream = null;
            mBluetoothSocket = null;
        }
    }
}
