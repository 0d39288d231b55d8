/*
 * Listener interface with two no-argument callbacks, onNetError and onRequest.
 */
package com.welberix.common.util;

public interface OnNetworkErrorListener {
    void onNetError();
    void onRequest();
}
