package com.welberix.food_knowledge_c.widget.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welberix.food_knowledge_c.web.RechargeWebActivity;

/**
 * Hands weixin:// links from the recharge page to WeChat, and opens WeChat's download page when
 * WeChat is not there to take them.
 */
public class NavigationUtils {

    /** WeChat's own download page. */
    private static final String WX_DOWNLOAD_URL = "https://weixin.qq.com/";

    /** Application context of the last hand-off, used to open the download page. */
    private static Context sContext;

    /**
     * Opens url (a weixin:// link) in WeChat. Returns true when WeChat took it. Otherwise listener is
     * told (it may be called off the main thread) and false is returned.
     */
    public static boolean NavigationWX(Activity activity, String url, RechargeWebActivity.WXListener listener) {
        sContext = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                // handled below as "not installed"
            }
        }
        if (listener != null) {
            listener.onCallBack();
        }
        return false;
    }

    /**
     * Opens WeChat's download page in the browser.
     */
    public static void DownloadWXApp() {
        if (sContext == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WX_DOWNLOAD_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            sContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser to open it
        }
    }
}
