/* Stand-in for the printer SDK's print job callback (this part of the SDK is not in the tree):
 * written from the app's implementation in GoodsDetailsActivity and the calls in the print tasks (present, outside the build). */
package com.melbebex.www.jcprintersdk.callback;

/**
 * Print job callback passed to JCAPI.commitJob.
 */
public interface PrintCallback {

    /**
     * The job failed; the code names the fault (0-7 printer faults, 8 start refused, 16 timeout,
     * 19 disconnected, 22 busy, 24 margin error).
     */
    void onAbnormalResponse(int code);

    void onPrintPageCompleted();

    void onPageNumberReceivingTimeout();

    void onPrintProgress(int progress);

    void onRibbonUsed(double usage);
}
