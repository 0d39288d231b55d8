/*
 * Builds and posts this app's own notification for a JPush message that has arrived, titled with
 * the app name and showing the message content. The extras JSON decides whether anything is shown,
 * plays a sound, and supplies the schoolId that a tap passes to DailyLoadActivity. The
 * notification reuses JPush's notificationId, both as the notify id and as the PendingIntent
 * request code.
 */
package com.welberix.food_knowledge_c.jpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;

import com.google.gson.Gson;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.PushPTAModel;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPush {

    public static void processCustomMessage(Context context, NotificationMessage message) {

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        //获取发送的内容
        String desc = message.notificationContent;
        //获取额外信息
        String extra = message.notificationExtras;

        Log.e("e", extra);
        //设置提示文字 提示内容 等信息
        mBuilder.setAutoCancel(true)
                .setContentText(desc)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.icon_logo_shanping);


        Gson gson = new Gson();
        // The model is parsed ahead of the emptiness check; its only use is the schoolId put on
        // the tap intent below.
        PushPTAModel pushPTAModel = gson.fromJson(extra, PushPTAModel.class);

        // Null or empty extras produce no notification at all, not even a plain one with just the
        // content text.
        if (!TextUtils.isEmpty(extra)) {
            // Extras that are not a JSON object throw here and land in the catch, and an empty
            // object such as {} fails the length check; either way nothing is shown and no sound
            // plays.
            try {
                //解析额外信息
                JSONObject extraJson = new JSONObject(extra);
                //设置 响铃
                if (null != extraJson && extraJson.length() > 0) {
                    //播放提示音
                    RingtoneManager.getRingtone(context, Uri.parse("android.resource://"
                            + context.getPackageName() + "/2131558400")).play();

                    // A tap opens DailyLoadActivity alone, with no RefactorMainActivity beneath
                    // it. NEW_TASK is needed because the PendingIntent starts it from outside any
                    // activity.
                    Intent intent = new Intent(context, DailyLoadActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("schoolId", pushPTAModel.getSchoolId());
                    // Intents that differ only in extras match an existing PendingIntent, so the
                    // notification id is the request code and the extras are kept current.
                    mBuilder.setContentIntent(PendingIntent.getActivity(context, message.notificationId,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    //显示通知
                    mNotifyMgr.notify(message.notificationId, mBuilder.build());
                }
            } catch (JSONException e) {

            }
        }

    }

}
