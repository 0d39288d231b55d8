/*
 * Opens the daily page when a push notification is tapped: it acts only on the NOTIFICATION_OPENED
 * broadcast and ignores every other action. It reads the schoolId int extra and routes it one of
 * two ways. If CommonUtil.isRunningTaskExist reports the app's package, DailyLoadActivity is
 * started on top of RefactorMainActivity. Otherwise the package's launch intent is started,
 * carrying the id in a Start_Splash bundle.
 */
package com.welberix.food_knowledge_c.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {

            // A broadcast without a schoolId extra falls back to 1, so the daily page opens for
            // school 1 instead of failing.
            int schoolId = intent.getIntExtra("schoolId", 1);

            Log.e("NotificationReceiver", "schoolId------------- = " + schoolId);

            if (CommonUtil.isRunningTaskExist(context, "com.welberix.food_knowledge_c")) {
                Log.e("NotificationReceiver", "the app process is alive-------------");
                Intent mainAcivity = new Intent(context, RefactorMainActivity.class);
                mainAcivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从非 Activity 的 context 启动需要这个 flag
                Intent activity = new Intent(context, DailyLoadActivity.class);
                activity.putExtra("schoolId", schoolId);
                // Both intents go in one call so RefactorMainActivity sits beneath
                // DailyLoadActivity, and Back from the daily page returns to the main screen
                // instead of leaving the app.
                context.startActivities(new Intent[]{mainAcivity, activity});
                Log.e("NotificationReceiver", "the app process is alive-------------6");
            } else {
                //应用程序没有运行
                Log.e("NotificationReceiver", "the app process is dead-------------");
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.welberix.food_knowledge_c");
                // The launch intent is started from a receiver context, so NEW_TASK is required;
                // RESET_TASK_IF_NEEDED lets the system bring the app's task to its initial state
                // when that is needed.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                bundle.putInt("schoolId", schoolId);
                // The id travels inside a Bundle under Start_Splash rather than as a top-level
                // extra, so whichever activity reads it must unwrap that Bundle first.
                launchIntent.putExtra("Start_Splash", bundle);
                context.startActivity(launchIntent);  //启动程序
                Log.e("NotificationReceiver", "the app process is dead-------------6");
            }

        }
    }
}
