/* Stand-in for the printer SDK's found-printer bean (not in the tree): written from
 * ConfigureWiFiUtil, which compares the names of the printers the network search found. */
package com.melbebex.www.jcprintersdk.bean;

/**
 * A printer found on the local network: its name and the address it answered from.
 */
public class PrinterDevice {

    private final String deviceName;
    private final String deviceIp;

    public PrinterDevice(String deviceName, String deviceIp) {
        this.deviceName = deviceName;
        this.deviceIp = deviceIp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceIp() {
        return deviceIp;
    }
}
