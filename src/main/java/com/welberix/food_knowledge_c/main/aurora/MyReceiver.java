/*
 * Receives callbacks from the push SDK and turns notification payloads into local notifications, a
 * launcher badge count and activity launches. When a notification arrives and the stored login
 * flag "bcIsLogin" is true, processCustomMessage posts the app's own notification, and the badge
 * count kept in preferences is raised by one. That notification's tap is a broadcast to
 * NotificationReceiver carrying the raw extras JSON. When a notification is opened, the extras are
 * parsed into ApproveMessageModel and RefactorMainActivity is started, with a msgType bundle only
 * if the stored phone is among the model's ids. The remaining callbacks only log.
 */
package com.welberix.food_knowledge_c.main.aurora;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.welberix.common.app.BCApplication;
import com.welberix.common.util.BadgeUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ApproveMessageModel;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends JPushMessageReceiver {

    private static final String TAG = "JIGUANG";

    private Intent intent;

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        Log.e(TAG, "onConnected");
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Log.e(TAG, "onRegister"+s);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.e(TAG, jPushMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e("e", "onNotifyMessageArrived========" + message.toString());
        String extras = message.notificationExtras;
        // A missing or false login flag skips both the local notification and the badge update, so
        // the arrival is only logged.
        boolean isLogin = SPUtils.getBoolean(context, "bcIsLogin");
        Log.e("e", "onNotifyMessageArrived + extras" + extras);
        Log.e(TAG, "isLogin" + isLogin);
        if (isLogin) {
            processCustomMessage(context, message);

            // The count is saved only when BadgeUtils.setCount reports success, so a failed badge
            // update does not advance the stored number. For example, a stored 4 becomes 5, and 5
            // is written only on success. An exception from setCount is printed, and the stored
            // count stays at 4.
            int count = SPUtils.getInt(BCApplication.mContext, "MESSAGE_COUNT") + 1;
            boolean b;
            try {
                b = BadgeUtils.setCount(count,  BCApplication.mContext);
                if (b) {
                    SPUtils.putInt(BCApplication.mContext, "MESSAGE_COUNT", count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, message.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        Log.e(TAG, "onNotifyMessageOpened");
        String extras = message.notificationExtras;
        Log.e("e", "onNotifyMessageOpened + extras" + extras);
        try {
            // Parsing as a JSONObject first means malformed extras throw JSONException, which is
            // caught so nothing is started. An empty object {} also starts nothing.
            JSONObject json = new JSONObject(extras);
            if (json.length() > 0) {
                ApproveMessageModel model = new Gson().fromJson(extras,ApproveMessageModel.class);
                // newsType is overwritten with 2 before it is read, so an opened notification
                // always sends msgType 2, whatever the payload held.
                model.setNewsType(2);
                // Recipients whose stored phone is in ids get a new-task launch with the msgType
                // bundle, and MESSAGE_APPROVE is set to 2 in preferences. Any other recipient gets
                // a plain launch with no extras.
                if (model.getIds().contains(SPUtils.getString("phone"))) {
                    Log.i("NotificationReceiver", "the app process is alive");
                    Intent mainIntent = new Intent(context, RefactorMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putInt("msgType",model.getNewsType());
                    // msgType travels as a nested Bundle under the key "msgType", not as an int
                    // extra, so a reader must unpack the Bundle first.
                    mainIntent.putExtra("msgType", bundle);
                    SPUtils.putInt(context,"MESSAGE_APPROVE",2);
                    context.startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(context, RefactorMainActivity.class);
                    context.startActivity(mainIntent);
                }
            }
        } catch (JSONException e) {

        }

    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages without a notification are only logged and never reach
        // processCustomMessage.
        super.onMessage(context, customMessage);
        Log.e(TAG, "onMessage");
    }

    /**
     * 自定义消息 提示栏消息
     * */
    private void processCustomMessage(Context context, final NotificationMessage message) {
        // A notification is posted only when extras is non-empty JSON with at least one key. The
        // key apporvalType is required: without it getInt throws JSONException, the catch swallows
        // it, and nothing is shown.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.qdtb);
        final String extras = message.notificationExtras;
        Log.e("test1",message.notificationContent);
        Log.e("test1",message.notificationTitle);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                if(json.length()>0){
                    int apporvalType = json.getInt("apporvalType");
                    Log.e("test1",apporvalType+"==apporvalType");
                    // each approval type plays its own bundled sound
                    if(1 == apporvalType){
                        RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_approval_1)).play();
                    }else if(2 == apporvalType){
                        RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_approval_2)).play();
                    }else if(3 == apporvalType){
                        RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_approval_3)).play();
                    }
                    // The raw extras string is sent to NotificationReceiver under the key "type",
                    // where Gson rebuilds the model from it.
                    Intent intent = new Intent();
                    intent.putExtra("type", message.notificationExtras);
                    intent.setClass(context, NotificationReceiver.class);
                    // Each notification uses its notificationId as request code with
                    // FLAG_UPDATE_CURRENT, so it keeps its own PendingIntent and extras. The sound is set to
                    // null because the ringtone above was already played.
                    builder.setContentIntent(PendingIntent.getBroadcast(context, message.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                            .setAutoCancel(true)
                            .setContentText(message.notificationContent)
                            .setContentTitle(message.notificationTitle)
                            .setSound(null)
                            .setNumber(0)
                            .setSmallIcon(R.mipmap.qdtb);
                    // notificationId is also the notify id, so a later message with the same id
                    // replaces the shown one instead of adding another.
                    manager.notify(message.notificationId, builder.build());
                }
            } catch (JSONException e) {
            }
        }
    }

    private String getDate(){
        // Formats the current local time with the pattern MM-dd HH:mm, using the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
