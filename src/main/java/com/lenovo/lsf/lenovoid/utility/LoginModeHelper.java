package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

/**
 * The limited (overseas) mode of the account screens, set by show_oversea_style in the account UI
 * settings: account names stay unmasked, and the guard, rating, QR, real-name rows and voice codes
 * are left out.
 */
public class LoginModeHelper {

    public static boolean isOverseasMode(Context context) {
        // The settings are loaded on every call. Null settings mean the normal mode.
        LenovoSetBean bean = LenovoSetLoader.loadConfig(context);
        return bean != null && bean.show_oversea_style;
    }

    public static boolean isLimitedMode(Context context) {
        return isOverseasMode(context);
    }

    /**
     * Voice codes follow the same flag, so they are off exactly in overseas mode.
     */
    public static boolean isVoiceCodeDisabled(Context context) {
        return isOverseasMode(context);
    }
}
