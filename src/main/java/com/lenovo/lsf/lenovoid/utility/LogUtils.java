/*
 * Passes each call straight on to android.util.Log at the matching level, with no filtering of its
 * own. Several names go to the same level: d, debug and log go to Log.d, and i and info go to
 * Log.i. The one-argument debug uses the fixed LenovoID tag.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.util.Log;

/**
 * The account code's log calls, over android.util.Log.
 */
public class LogUtils {
    public static final String TAG = "LenovoID";

    /** Whether callers build their optional debug messages. */
    public static boolean debugEnabled = false;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
