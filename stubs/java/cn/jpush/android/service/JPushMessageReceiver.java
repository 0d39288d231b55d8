/* Stand-in for the JPush Android SDK 3.x/4.x (cn.jiguang.sdk:jpush, not served by any registry): the receiver an app subclasses
 * to get push callbacks. The stand-in SDK (JPushInterface) and anything acting as the push service deliver them as broadcasts
 * with action ACTION, limited to the app's package, so the subclass must be declared in the manifest with an intent filter for
 * ACTION. The extra EXTRA_KIND names the callback; EXTRA_PAYLOAD carries its argument. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_PAYLOAD = "payload";

    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";

    private static final String TAG = "JPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        Serializable payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (KIND_REGISTER.equals(kind)) {
            onRegister(context, (String) payload);
        } else if (KIND_CONNECTED.equals(kind)) {
            onConnected(context, Boolean.TRUE.equals(payload));
        } else if (KIND_ALIAS.equals(kind) && payload instanceof JPushMessage) {
            onAliasOperatorResult(context, (JPushMessage) payload);
        } else if (KIND_MESSAGE.equals(kind) && payload instanceof CustomMessage) {
            onMessage(context, (CustomMessage) payload);
        } else if (KIND_NOTIFICATION_ARRIVED.equals(kind) && payload instanceof NotificationMessage) {
            onNotifyMessageArrived(context, (NotificationMessage) payload);
        } else if (KIND_NOTIFICATION_OPENED.equals(kind) && payload instanceof NotificationMessage) {
            onNotifyMessageOpened(context, (NotificationMessage) payload);
        } else {
            Log.w(TAG, "unknown push callback: " + kind);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
