/* Stand-in for JsBridge 1.0.x (com.github.lzyzsd:jsbridge, not served by any registry): carries a handler's answer back to the page's callback. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
