/* Stand-in for the printer SDK's network printer search (not in the tree): written from
 * ConfigureWiFiUtil, which runs it for 15 s after a Wi-Fi configuration and watches its list for
 * the configured printer's name. The search datagram of the real SDK is not in the tree; this
 * stand-in's own one is SEARCH_REQUEST below, and a printer answers it with its name. */
package com.melbebex.www.jcprintersdk.search;

import com.melbebex.www.jcprintersdk.bean.PrinterDevice;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Broadcasts a search request on the local network once a second and adds every printer that
 * answers to the given list, until the time is up or setStop is called.
 */
public class SendUdpRunnable implements Runnable {

    private static final String TAG = "SendUdpRunnable";
    /**
     * The port the printers listen on (the same port they take print jobs on over TCP).
     */
    private static final int SEARCH_PORT = 9100;
    private static final byte[] SEARCH_REQUEST = "PRINTER_SEARCH".getBytes(Charset.forName("US-ASCII"));
    private static final int RESEND_INTERVAL_MS = 1000;

    private final int mSearchTimeMs;
    private final List<PrinterDevice> mDevices;
    private volatile boolean mStop;

    /**
     * @param searchTimeMs how long to search, in milliseconds
     * @param devices      the list found printers are added to
     */
    public SendUdpRunnable(int searchTimeMs, List<PrinterDevice> devices) {
        mSearchTimeMs = searchTimeMs;
        mDevices = devices;
    }

    /**
     * Ends the search at the next answer or resend.
     */
    public void setStop() {
        mStop = true;
    }

    @Override
    public void run() {
        long end = System.currentTimeMillis() + mSearchTimeMs;
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(RESEND_INTERVAL_MS);
            InetAddress broadcast = InetAddress.getByName("255.255.255.255");
            byte[] buffer = new byte[256];
            while (!mStop && System.currentTimeMillis() < end) {
                socket.send(new DatagramPacket(SEARCH_REQUEST, SEARCH_REQUEST.length, broadcast, SEARCH_PORT));
                long resendAt = System.currentTimeMillis() + RESEND_INTERVAL_MS;
                while (!mStop && System.currentTimeMillis() < resendAt) {
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(answer);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    String name = new String(answer.getData(), answer.getOffset(), answer.getLength(),
                            Charset.forName("UTF-8")).trim();
                    if (!name.isEmpty()) {
                        addDevice(name, answer.getAddress().getHostAddress());
                    }
                }
            }
        } catch (IOException e) {
            LogFileUtils.e(TAG, "search failed: " + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private void addDevice(String name, String ip) {
        synchronized (mDevices) {
            for (PrinterDevice device : mDevices) {
                if (ip.equals(device.getDeviceIp())) {
                    return;
                }
            }
            mDevices.add(new PrinterDevice(name, ip));
        }
    }
}
