package app.device;

import android.util.Log;

/**
 * Small checks the tracker's callers use.
 */
public class ApkSigningUtil {

    public static boolean hasValue(Object value) {
        return value != null;
    }

    /**
     * Returns cond, logging message when it holds.
     */
    public static boolean failIf(boolean cond, String message) {
        if (cond) {
            Log.w("AppLog", message);
        }
        return cond;
    }
}
