/*
 * Handles the broadcast sent when a notification posted by MyReceiver is tapped. The extras JSON
 * arrives under the key "type" and is turned into ApproveMessageModel by Gson. If CommonUtil finds
 * a running task for the app's package, RefactorMainActivity is started with the model's newsType
 * in a msgType bundle. Otherwise the package's launch intent is started instead.
 */
package com.welberix.food_knowledge_c.main.aurora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.bean.ApproveMessageModel;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        Log.e("test","type=="+type);
        ApproveMessageModel model = new Gson().fromJson(type,ApproveMessageModel.class);
        model.getApporvalType();
        model.getTerminal();
        model.getSchoolId();
        if (CommonUtil.isRunningTaskExist(context, "com.welberix.food_knowledge_c")) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, RefactorMainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a receiver
            // context rather than an activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("msgType",model.getNewsType());
            mainIntent.putExtra("msgType", bundle);
            context.startActivity(mainIntent);
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.welberix.food_knowledge_c");
            // This path restarts the app from its launcher entry with an empty extra_bundle, so no
            // message data reaches the activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.putExtra("extra_bundle", new Bundle());
            context.startActivity(launchIntent);
        }
    }
}
