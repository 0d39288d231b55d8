/* Stand-in for the printer SDK's Wi-Fi helper (not in the tree): written from InstructionSetWiFi,
 * which puts the last part of the phone's IPv4 address into every Wi-Fi frame. */
package com.melbebex.www.jcprintersdk.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The phone's network address.
 */
public class WifiSupport {

    private WifiSupport() {
    }

    /**
     * The phone's IPv4 address in dotted form, preferring the Wi-Fi interface ("wlan"), or ""
     * when it has none.
     */
    public static String getIpAddressString() {
        String other = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        if (networkInterface.getName().startsWith("wlan")) {
                            return address.getHostAddress();
                        }
                        if (other.isEmpty()) {
                            other = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            LogFileUtils.e("WifiSupport", "getIpAddressString: " + e.getMessage());
        }
        return other;
    }
}
