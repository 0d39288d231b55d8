/*
 * Receives JPush callbacks for the app. Custom messages are only handed to the base class. Arrived
 * notifications are passed to NotificationPush.processCustomMessage, which posts a local
 * notification. Opened notifications parse their extras into PushPTAModel and open
 * DailyLoadActivity. If CommonUtil.isRunningTaskExist reports the app's package, that activity
 * goes above RefactorMainActivity; otherwise the package's launch intent is started with the id in
 * a Start_Splash bundle.
 */
package com.welberix.food_knowledge_c.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.bean.PushPTAModel;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;

public class PushReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        // Runs after the base handling, so every arrived message also goes through
        // NotificationPush, which shows a notification only for non-empty JSON extras.
        NotificationPush.processCustomMessage(context, message);
        Log.e(TAG, "Arrive============================");
    }


    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        Log.e(TAG, "open============================");

        String extra = message.notificationExtras;
        Gson gson = new Gson();
        // Gson returns null for null or empty extras, and the check below turns that into an early
        // return with nothing opened.
        PushPTAModel pushPTAModel = gson.fromJson(extra, PushPTAModel.class);
        if (pushPTAModel == null) {
            Log.e(TAG, "notification extras are empty");
            return;
        }

        // The routing matches MyBroadcastReceiver, except that schoolId comes from the extras JSON
        // and has no default of 1.
        if (CommonUtil.isRunningTaskExist(context, "com.welberix.food_knowledge_c")) {
            Log.e("NotificationReceiver", "the app process is alive");
            Intent mainAcivity = new Intent(context, RefactorMainActivity.class);
            mainAcivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从非 Activity 的 context 启动需要这个 flag
            Intent activity = new Intent(context, DailyLoadActivity.class);
            activity.putExtra("schoolId", pushPTAModel.getSchoolId());
            // Starting both intents together leaves RefactorMainActivity beneath the daily page,
            // so Back lands on the main screen.
            context.startActivities(new Intent[]{mainAcivity, activity});
        } else {
            //应用程序没有运行
            Log.e("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.welberix.food_knowledge_c");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            Bundle bundle = new Bundle();
            bundle.putInt("schoolId", pushPTAModel.getSchoolId());
            // The id is nested in a Bundle under Start_Splash, so the launched entry activity must
            // unwrap it to forward the school.
            launchIntent.putExtra("Start_Splash", bundle);
            context.startActivity(launchIntent);  //启动程序
        }
    }





}
