/* Stand-in for the printer SDK's firmware update callback (this part of the SDK is not in the
 * tree): written from the calls in the PrinterInfoSetters. */
package com.melbebex.www.jcprintersdk.callback;

/**
 * Firmware update callback.
 */
public interface UpDateDeviceSoftWareCallback {

    void onUpdateAbnormal(int code);

    void onUpgradeProgress(String progress);

    void onUpgradeSuccess();
}
