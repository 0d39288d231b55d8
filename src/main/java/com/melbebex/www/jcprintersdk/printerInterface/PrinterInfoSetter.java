/* Stand-in for the printer SDK's settings interface (not in the tree): written from the
 * PrinterInfoSetters that implement it (B21WiFi, D11, D61, P1). Each setting returns 0 on
 * success and a negative code otherwise. */
package com.melbebex.www.jcprintersdk.printerInterface;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.UpDateDeviceSoftWareCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * One printer model's settings and firmware update, sent over the given streams.
 */
public interface PrinterInfoSetter {

    int setPrinterDensity(String printerHardwareVersion, int density, OutputStream outputStream,
                          InputStream inputStream, Callback callback);

    int setPrinterSpeed(String printerHardwareVersion, int speed, OutputStream outputStream,
                        InputStream inputStream, Callback callback);

    int setPrinterAutoShutDownTime(String printerHardwareVersion, int level, OutputStream outputStream,
                                   InputStream inputStream, Callback callback);

    int setPrintMode(String printerHardwareVersion, int mode, OutputStream outputStream,
                     InputStream inputStream, Callback callback);

    int setLabelType(int labelType, String printerHardwareVersion, OutputStream outputStream,
                     InputStream inputStream, Callback callback);

    int setPositioningCalibration(int labelType, String printerHardwareVersion, OutputStream outputStream,
                                  InputStream inputStream, Callback callback);

    int setPrinterLanguage(String printerHardwareVersion, int language, OutputStream outputStream,
                           InputStream inputStream, Callback callback);

    int setPrinterReset(OutputStream outputStream, InputStream inputStream, Callback callback);

    int setBluetoothDistributionNetwork(String ssid, String password, String printerHardwareVersion,
                                        OutputStream outputStream, InputStream inputStream, Callback callback);

    /**
     * Sends a firmware image; progress and result arrive through the callback.
     */
    void setUpdateFirmwareRequest(String softwareVersion, String hardwareVersion, byte[] firmware,
                                  String crc, OutputStream outputStream, InputStream inputStream,
                                  UpDateDeviceSoftWareCallback callback);

    void cancelUpdateFirmwareRequest();
}
