/*
 * Hands the bridge web view to the bridge library's client without adding any behavior of its own.
 */
package com.welberix.food_knowledge_c.web;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class NewWebViewClient extends BridgeWebViewClient {

    public NewWebViewClient(BridgeWebView webView) {
        super(webView);
    }

}
