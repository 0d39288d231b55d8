/* Stand-in for the printer SDK's log helper (not in the tree): written from its callers, which
 * log the steps of a print job under their class tag. */
package com.melbebex.www.jcprintersdk.util;

import android.util.Log;

/**
 * Writes the SDK's log lines to the Android log.
 */
public class LogFileUtils {

    private LogFileUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
