/*
 * Reads the IMEI and the subscriber ID of a given SIM slot through one process-wide instance bound
 * to the application context. Each read catches RuntimeException, which includes the
 * SecurityException thrown when the phone-state permission is missing, and answers null instead of
 * failing the caller.
 */
package com.lenovo.lps.reaper.sdk.sdac;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Phone identifiers per SIM slot; null where the slot is empty or the system refuses the read.
 */
public final class MultiSIMDeviceInfo {
    /**
     * Set once by getInstance; the synchronized getter keeps two threads from creating two
     * instances.
     */
    public static MultiSIMDeviceInfo instance;
    public final Context context;

    private MultiSIMDeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized MultiSIMDeviceInfo getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so an activity passed in is
            // not held for the life of the process.
            instance = new MultiSIMDeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    public String getIMEI(int slot) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei(slot);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getSubscriberId(int slot) {
        try {
            // An empty slot gives null info, which turns into a null answer before any subscriber
            // read.
            SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // createForSubscriptionId binds a TelephonyManager to that SIM's subscription, so the
            // IMSI read is the slot's and not the default SIM's.
            return info == null ? null : tm.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
