/* Stand-in for JsBridge 1.0.x (com.github.lzyzsd:jsbridge, not served by any registry): a WebView whose page calls Java handlers by name.
 * Protocol (own design): once a page has finished loading, a small script defines
 * window.WebViewJavascriptBridge.callHandler(name, data, callback). A call loads a hidden iframe at
 * yy://call/<callbackId>/<name>?<data> (name and data URI-encoded, data JSON text when the page passed
 * an object). BridgeWebViewClient intercepts that URL and runs the handler registered under the name
 * (or the default handler); the handler's answer comes back through evaluateJavascript as
 * WebViewJavascriptBridge._reply(callbackId, answer), which calls the page's callback once. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    private static final String CALL_PREFIX = SCHEME + "call/";
    private static final String NO_CALLBACK = "0";

    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){"
            + "var id='" + NO_CALLBACK + "';"
            + "if(typeof callback==='function'){id=String(++seq);callbacks[id]=callback;}"
            + "if(data===undefined||data===null){data='';}"
            + "else if(typeof data!=='string'){data=JSON.stringify(data);}"
            + "var frame=document.createElement('iframe');"
            + "frame.style.display='none';"
            + "frame.src='" + CALL_PREFIX + "'+id+'/'+encodeURIComponent(name||'')+'?'+encodeURIComponent(data);"
            + "document.documentElement.appendChild(frame);"
            + "setTimeout(function(){if(frame.parentNode){frame.parentNode.removeChild(frame);}},500);"
            + "},"
            + "_reply:function(id,answer){"
            + "var callback=callbacks[id];"
            + "if(callback){delete callbacks[id];callback(answer);}"
            + "}"
            + "};"
            + "var event=document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    void injectBridgeScript() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    /**
     * Runs the handler a yy:// URL names. A message naming no registered handler goes to the
     * default handler; with none set, its callback (if any) is answered with null.
     */
    void dispatchMessage(String url) {
        if (!url.startsWith(CALL_PREFIX)) {
            return;
        }
        String rest = url.substring(CALL_PREFIX.length());
        String data = "";
        int query = rest.indexOf('?');
        if (query >= 0) {
            data = Uri.decode(rest.substring(query + 1));
            rest = rest.substring(0, query);
        }
        int slash = rest.indexOf('/');
        final String callbackId = slash >= 0 ? rest.substring(0, slash) : rest;
        String name = slash >= 0 ? Uri.decode(rest.substring(slash + 1)) : "";

        BridgeHandler handler = TextUtils.isEmpty(name) ? null : handlers.get(name);
        if (handler == null) {
            handler = defaultHandler;
        }
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                sendAnswer(callbackId, answer);
            }
        };
        if (handler == null) {
            function.onCallBack(null);
        } else {
            handler.handler(data, function);
        }
    }

    private void sendAnswer(String callbackId, String answer) {
        if (TextUtils.isEmpty(callbackId) || NO_CALLBACK.equals(callbackId)) {
            return;
        }
        final String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._reply("
                + quote(callbackId) + "," + quote(answer) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** A JavaScript string literal holding the text, or null. */
    private static String quote(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }
}
