package app.device;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the vendor ROM from the system properties and Build.
 */
public class RomDetector {

    /**
     * The system property key, or "" when it is not set or can't be read.
     */
    public static String getProp(String key) {
        try {
            // SystemProperties is reached by reflection. Any failure, including a missing class,
            // reads as "".
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMiui() {
        // Any non-empty version name counts as MIUI.
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        // The manufacturer is compared lowercased, so "Meizu" and "MEIZU" both match.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("meizu");
    }

    public static boolean isColorOs() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom"));
    }

    /**
     * A Huawei build that its brand and maker don't name: it has an EMUI API level.
     */
    public static boolean isHuaweiBuild() {
        // Any non-empty EMUI API level counts.
        return !TextUtils.isEmpty(getProp("ro.build.hw_emui_api_level"));
    }
}
