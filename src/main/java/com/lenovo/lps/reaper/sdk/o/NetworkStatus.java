package com.lenovo.lps.reaper.sdk.o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The active network as the send rules see it. Network types: 0 one whose cost is of no concern
 * (Ethernet and others), 1 none, 2 Wi-Fi, 3 3G/4G or newer, 4 2G.
 */
public final class NetworkStatus {
    /**
     * Volatile so a context set by init on one thread is seen by others; until init every query
     * reports no network.
     */
    public static volatile Context context;

    private NetworkStatus() {
    }

    public static void init(Context context) {
        NetworkStatus.context = context.getApplicationContext();
    }

    private static NetworkInfo activeNetwork() {
        Context c = context;
        try {
            // Any RuntimeException from the system service is treated as no network.
            ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isRoaming() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isRoaming();
    }

    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        // Every connected type other than Wi-Fi and mobile counts as 0.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Only the listed 2G subtypes give 4; every other mobile subtype, unknown ones included,
        // gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 4;
            default:
                return 3;
        }
    }

    /** The mobile network's kind, such as "LTE"; "" without a network. */
    public static String getNetSubType() {
        NetworkInfo info = activeNetwork();
        // Taken even when the network is not connected, unlike getNetworkStatus.
        return info == null ? "" : info.getSubtypeName();
    }

    /** The active network's kind, such as "WIFI" or "MOBILE"; "NONE" without one. */
    public static String getNetworkStatus() {
        NetworkInfo info = activeNetwork();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
