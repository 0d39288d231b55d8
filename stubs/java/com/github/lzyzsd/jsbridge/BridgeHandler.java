/* Stand-in for JsBridge 1.0.x (com.github.lzyzsd:jsbridge, not served by any registry): a Java handler the page calls by name. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * Runs on the UI thread with the data the page sent (JSON text, or the page's string as it
     * was); the answer goes back to the page through the function.
     */
    void handler(String data, CallBackFunction function);
}
