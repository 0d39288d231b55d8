/*
 * Stores a chosen UI language code under the key "language" in a private preferences file and
 * applies it to a Context's resource configuration. updateLanguage reads the stored code, first
 * deriving and saving one from the device locale when none is stored, then passes it to
 * selectLanguage. On API 24 and later selectLanguage returns a new configuration context that
 * callers must use in place of the old one. On older versions it changes the given context's
 * resources in place and returns that same context.
 */
package com.welberix.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtils  {


    /**
     * Name of the preferences file holding the language code, separate from the file SPUtils uses.
     */
    private static final String CACHE = "cache";

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }


    /**
     * 切换语言
     *
     * @param language zh-rCN zh-rTW en
     */
    public static boolean switchLanguage(Context mContext, String language) {
        // Saves before applying so later updateLanguage calls read the same code; the Context
        // returned by selectLanguage is ignored here.
        putString(mContext, "language", language);
        selectLanguage(mContext, language);
        return true;
    }

    public static Context selectLanguage(Context mContext, String language) {
        Context mNewContext = mContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mNewContext = createConfigurationResources(mContext, language);
        } else {
            applyLanguage(mContext, language);
        }
        return mNewContext;
    }

    /**
     * Maps a stored code to a Locale, for example "zh-rTW" to Locale.TAIWAN.
     */
    private static Locale getLocale(String language) {
        Locale mLocale = Locale.getDefault();
        // Codes other than the three listed keep the default locale; a null language throws
        // NullPointerException from the string switch.
        switch (language) {
            case "zh-rCN":
                mLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh-rTW":
                mLocale = Locale.TAIWAN; //台湾
                break;
            case "en":
                mLocale = Locale.ENGLISH;
                break;
        }
        return mLocale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context mContext, String language) {
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale(language));

        return mContext.createConfigurationContext(configuration);
    }

    private static void applyLanguage(Context mContext, String language) {
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocale(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            // Before API 24 the locale field is set and pushed into the resources with
            // updateConfiguration.
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static Context updateLanguage(Context mContext) {
        String language = getString(mContext, "language");

        // With nothing stored, a device language of "en" saves "en" and any other, such as "fr",
        // saves "zh-rCN"; the saved value is then read back.
        if (language == null || TextUtils.isEmpty(language)) {
            String lang = mContext.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
            final String en = "en";


            switch (lang) {
                case en:
                    switchLanguage(mContext, "en");
                    break;
                default:
                    switchLanguage(mContext, "zh-rCN");
                    break;
            }
            language = getString(mContext, "language");
        }
        return selectLanguage(mContext, language);
    }


    /**
     * Returns 0 for zh-rCN and 1 for en; any other value, including nothing stored, defers to
     * CommonUtil.getLanguage().
     */
    public static int getLanguageCnEn(Context context) {
        String language = getString(context, "language");
        if ("zh-rCN".equals(language)) {
            return 0;
        } else if ("en".equals(language)) {
            return 1;
        }
        return CommonUtil.getLanguage();
    }


}
