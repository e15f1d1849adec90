package common;

import android.util.Log;

/**
 * 推送日志
 */
public class PushLog {

    private static final String TAG = "PushLog";

    /** 调试日志是否打开：adb shell setprop log.tag.PushLog DEBUG */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
