package common;

import android.util.Log;

import com.lenovo.lsf.lenovoid.utility.LogUtils;

/**
 * 推送日志：debug、info、error 即 LogUtils 的同名方法
 */
public class PushLog extends LogUtils {

    private static final String TAG = "PushLog";

    /** 调试日志是否打开：adb shell setprop log.tag.PushLog DEBUG */
    public static boolean isDebug() {
        // This is false unless the tag's level has been set to DEBUG or lower.
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
