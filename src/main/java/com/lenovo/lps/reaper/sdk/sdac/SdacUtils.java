package com.lenovo.lps.reaper.sdk.sdac;

import android.content.Context;
import android.os.PowerManager;

public final class SdacUtils {
    private SdacUtils() {
    }

    /** Whether the device is interactive (screen on); true when that can't be told. */
    public static boolean isScreenOn(Context context) {
        // A null context or a missing service both count as "on".
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }
}
