/* Stand-in for the printer SDK's Wi-Fi configuration message handler (not in the tree): written
 * from ConfigureWiFiUtil, which hands it to the SimpleConfig library to receive that library's
 * messages on the main thread. */
package com.melbebex.www.jcprintersdk.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melbebex.www.jcprintersdk.util.LogFileUtils;

/**
 * Receives the configuration library's progress messages and logs them; the result of a
 * configuration is read by ConfigureWiFiUtil itself.
 */
public class MsgHandler extends Handler {

    private static final String TAG = "MsgHandler";

    public MsgHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        LogFileUtils.d(TAG, "configuration message " + msg.what + (msg.obj != null ? ": " + msg.obj : ""));
    }
}
