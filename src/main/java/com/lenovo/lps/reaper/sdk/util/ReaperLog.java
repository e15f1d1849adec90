/*
 * Folds three levels into one: verbose, debug and log all become Logger.debug and show only when
 * Logger.isDebugEnabled, while info, warn and error always print.
 */
package com.lenovo.lps.reaper.sdk.util;

/**
 * The config code's log calls, written to {@link Logger}.
 */
public final class ReaperLog {
    private ReaperLog() {
    }

    /**
     * Nothing is written at Android's verbose level; these lines appear at debug level.
     */
    public static void verbose(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Logger.error(tag, msg, tr);
    }
}
