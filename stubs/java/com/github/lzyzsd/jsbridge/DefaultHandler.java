/* Stand-in for JsBridge 1.0.x (com.github.lzyzsd:jsbridge, not served by any registry): takes the messages that name no registered handler. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    /**
     * Nothing in the app handles such a message, so the page's callback gets null, telling it
     * that no handler took the message.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
