/*
 * Reads the device serial, the IMEI or MEID of each SIM slot, and the ICCIDs of the active SIMs,
 * choosing the platform call by API level. When the needed permission isn't granted, the platform
 * throws a SecurityException; each method catches it and returns null, or an empty array for the
 * SIM serials, so callers never see it.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the device's hardware and telephony ids; an id the app may not read comes back null.
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceUtils {
    public static final List<String> LOG_TAGS = Collections.singletonList("DeviceUtils");

    // Before API 26 the Build.SERIAL field is read; from 26 on, Build.getSerial() is called, which
    // can throw when the permission is missing.
    public static String getBuildSerial(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        }
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getPrimaryDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // API 26 and up use getImei(); older releases only have getDeviceId(), which reads the
            // id of the default slot.
            return tm == null ? null : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getDeviceIdForSlot(Context context, int slot) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId(int) for a slot exists only from API 23, so older releases return null
            // rather than the default slot's id.
            if (tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return null;
            }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(slot) : tm.getDeviceId(slot);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The IMEI and MEID that each slot has, or null when they can't be listed.
     */
    public static JSONArray getUdidList(Context context) throws JSONException {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getImei(slot) and getMeid(slot) need API 26. Older releases get null, which means the
        // list can't be made, not that it is empty.
        if (tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        JSONArray list = new JSONArray();
        try {
            for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
                // Each slot can add up to two entries. For example, a dual-SIM phone with an IMEI
                // in both slots and a MEID in slot 0 yields three entries.
                String[][] ids = {{tm.getImei(slot), "imei"}, {tm.getMeid(slot), "meid"}};
                for (String[] id : ids) {
                    if (!TextUtils.isEmpty(id[0])) {
                        list.put(buildUdidEntry(id[0], slot, id[1]));
                    }
                }
            }
        } catch (SecurityException e) {
            // A single refused read turns the whole result into null rather than a partial list.
            return null;
        }
        return list;
    }

    public static JSONObject buildUdidEntry(String id, int slot, String type) throws JSONException {
        return new JSONObject().put("id", id).put("slot_index", slot).put("type", type);
    }

    public static boolean isNotEmpty(JSONArray array) {
        return array != null && array.length() > 0;
    }

    /**
     * The serial number of each active SIM; empty when there is none or it may not be read.
     */
    public static String[] getSimSerialNumbers(Context context) {
        List<String> serials = new ArrayList<>();
        try {
            // API 22 and up list every active subscription; older releases can only read the one
            // SIM's serial.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> infos = sm == null ? null : sm.getActiveSubscriptionInfoList();
                for (int i = 0; infos != null && i < infos.size(); i++) {
                    if (!TextUtils.isEmpty(infos.get(i).getIccId())) {
                        serials.add(infos.get(i).getIccId());
                    }
                }
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && !TextUtils.isEmpty(tm.getSimSerialNumber())) {
                    serials.add(tm.getSimSerialNumber());
                }
            }
        } catch (SecurityException e) {
            // Serials gathered before the refusal are dropped, so the result holds either every
            // serial or none.
            serials.clear();
        }
        return serials.toArray(new String[0]);
    }
}
