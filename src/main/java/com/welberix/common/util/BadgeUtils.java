package com.welberix.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Number badge on the app's launcher icon.
 */
public class BadgeUtils {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Asks the launcher to show count on the app icon (0 clears the badge) through the badge
     * broadcast that launchers with badges listen for. Returns false when the app has no launcher
     * activity or the broadcast could not be sent.
     */
    public static boolean setCount(int count, Context context) {
        if (context == null) {
            return false;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch != null ? launch.getComponent() : null;
        if (launcher == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        try {
            context.sendBroadcast(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
