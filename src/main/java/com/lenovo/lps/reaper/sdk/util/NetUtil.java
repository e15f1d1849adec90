package com.lenovo.lps.reaper.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;

public final class NetUtil {
    private NetUtil() {
    }

    /**
     * Phone identifiers (IMEI, IMSI) are read only with READ_PHONE_STATE granted; false before
     * init.
     */
    public static boolean canReadPhoneInfo() {
        Context context = ConfigManager.getInstance().getContext();
        // The check passes when either this app or the IPC caller being served holds the
        // permission.
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
