/*
 * Writes to android.util.Log under the caller's tag or the shared "Reaper" tag. Only debug output
 * is gated; info, warn and error always reach Log. exception and logException are plain aliases of
 * the three-argument error.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.util.Log;

/**
 * The analytics log over android.util.Log; debug lines show in test mode (lenovo:isTestMode) or
 * when the "Reaper" tag is loggable at DEBUG.
 */
public final class Logger {
    public static final String TAG = "Reaper";
    /**
     * volatile, so a setTestMode call on one thread is seen by logging threads without locking.
     */
    public static volatile boolean testMode;

    private Logger() {
    }

    public static void setTestMode(boolean on) {
        testMode = on;
    }

    public static boolean isDebugEnabled() {
        // Loggability is always checked for "Reaper", even when debug is called with another tag,
        // so enabling "Reaper" turns on debug lines for every tag.
        return testMode || Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebugEnabled()) {
            // String.valueOf makes a null message log as the text "null" instead of reaching Log.d
            // as null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (isDebugEnabled()) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
