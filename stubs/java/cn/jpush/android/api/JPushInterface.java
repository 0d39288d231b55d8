/* Stand-in for the JPush Android SDK 3.x/4.x (cn.jiguang.sdk:jpush, not served by any registry). There is no push server here:
 * the device's registration (its registration id and alias) is kept in the app's own preferences, and every call reports its
 * result to the app's JPushMessageReceiver subclass by a broadcast limited to the app's package, as the SDK reports to it. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    /** Alias results: 0 is success; an empty alias is refused. */
    private static final int RESULT_OK = 0;
    private static final int RESULT_INVALID_ALIAS = 1;

    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers the device: it keeps one registration id for good, and the receiver hears
     * onRegister with it and then onConnected(true).
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        log("init, registration id " + registrationId);
        deliver(context, JPushMessageReceiver.KIND_REGISTER, registrationId);
        deliver(context, JPushMessageReceiver.KIND_CONNECTED, Boolean.TRUE);
    }

    /** Binds the alias to this device, replacing any earlier one. */
    public static void setAlias(Context context, int sequence, String alias) {
        int errorCode = RESULT_OK;
        if (TextUtils.isEmpty(alias)) {
            errorCode = RESULT_INVALID_ALIAS;
        } else {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        log("setAlias " + alias + " (sequence " + sequence + "): " + errorCode);
        deliver(context, JPushMessageReceiver.KIND_ALIAS, new JPushMessage(sequence, alias, errorCode));
    }

    /** Removes the alias bound to this device. */
    public static void deleteAlias(Context context, int sequence) {
        SharedPreferences prefs = prefs(context);
        String alias = prefs.getString(KEY_ALIAS, null);
        prefs.edit().remove(KEY_ALIAS).apply();
        log("deleteAlias " + alias + " (sequence " + sequence + ")");
        deliver(context, JPushMessageReceiver.KIND_ALIAS, new JPushMessage(sequence, alias, RESULT_OK));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, String kind, Serializable payload) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(JPushMessageReceiver.EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
