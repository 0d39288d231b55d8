/* Stand-in for the printer SDK's connection callback (this part of the SDK is not in the tree):
 * written from the app's implementation in GoodsDetailsActivity and the calls in DataCheck (present, outside the build). */
package com.melbebex.www.jcprintersdk.callback;

/**
 * Connection and printer state callback, registered through JCAPI.getInstance(Callback).
 */
public interface Callback {

    /**
     * The printer with this address is connected.
     */
    void onConnectSuccess(String mac, int type);

    /**
     * The connection was closed or lost.
     */
    void onDisConnect();

    /**
     * The printer stopped answering the heartbeat.
     */
    void onHeartDisConnect();

    void onCoverStatus(int status);

    void onPaperStatus(int status);

    void onElectricityChange(int level);
}
