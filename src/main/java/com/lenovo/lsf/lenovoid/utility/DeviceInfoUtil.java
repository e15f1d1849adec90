package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Device and request details sent with the account server calls.
 */
public class DeviceInfoUtil {
    /** The source tag of the app that asked for the account screens ("<8 chars><pkg>-.."). */
    public static String source;

    public static void recordSource(String tag) {
        source = tag;
    }

    public static String getSource(Context context) {
        // A recorded tag wins. Otherwise the default is, for example,
        // "android:com.example.app-sdk".
        return source != null ? source : "android:" + context.getPackageName() + "-sdk";
    }

    /** The IMEI of the first SIM slot where the system tells it, else the Android id; null if neither. */
    public static String getDeviceId(Context context) {
        // A null IMEI from slot 0 falls back to ANDROID_ID.
        String imei = MultiSimHelper.getInstance(context).getDeviceId(0);
        if (imei != null) {
            return imei;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceIdType(Context context) {
        // Slot 0 is asked again, so the type agrees with the choice made in getDeviceId.
        return MultiSimHelper.getInstance(context).getDeviceId(0) != null ? "imei" : "androidid";
    }

    public static String getImsi(Context context) {
        try {
            // Any exception, such as a missing permission, gives null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /** The device language, "zh-CN" form. */
    public static String getLang(Context context) {
        // getLocales() exists from API 24. A locale with no country gives just the language, such
        // as "en".
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getLanguage(Context context) {
        return getLang(context);
    }
}
