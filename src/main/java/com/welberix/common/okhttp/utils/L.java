/*
 * Logs errors under the OkHttp tag only while debug is true.
 */
package com.welberix.common.okhttp.utils;

import android.util.Log;

public class L
{
    private static boolean debug = false;

    public static void e(String msg)
    {
        if (debug)
            Log.e("OkHttp", msg);
    }
}
