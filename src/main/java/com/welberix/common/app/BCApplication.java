package com.welberix.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.melbebex.www.jcprintersdk.JCAPI;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.welberix.common.util.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: app-wide context for the utils, the label printer API, push registration and
 * the list of open activities that exit() closes.
 */
public class BCApplication extends Application {

    private static BCApplication instance;

    /**
     * Application context, set in onCreate, for code that has no context of its own.
     */
    public static Context mContext;

    /**
     * Printer API; null until initPrint has run.
     */
    public JCAPI mJCAPI;

    /**
     * Activities created and not yet destroyed, oldest first.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static BCApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // Saves the language on first run (from the system language) and applies it.
        LanguageUtils.updateLanguage(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        JPushInterface.setDebugMode((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        JPushInterface.init(this);
    }

    /**
     * Gets the printer API with this callback registered, replacing the callback of an earlier
     * screen, and keeps it in mJCAPI.
     */
    public void initPrint(Callback callback) {
        mJCAPI = JCAPI.getInstance(callback);
    }

    /**
     * Finishes every open activity. An activity started just before this call is not created yet,
     * so it stays.
     */
    public void exit() {
        List<Activity> activities;
        synchronized (mActivities) {
            activities = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (mActivities) {
                mActivities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (mActivities) {
                mActivities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
