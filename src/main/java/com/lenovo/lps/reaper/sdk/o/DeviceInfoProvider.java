/*
 * Reads device identifiers through one instance shared across the process. getDeviceTokens uses
 * the Android id when the system gives a non-empty one, otherwise a random id kept in this app's
 * preferences, and caches the pair for the life of the instance. The other getters read their
 * system value on every call, and a RuntimeException from the read gives null, or the older serial
 * field for getSerialNumber.
 */
package com.lenovo.lps.reaper.sdk.o;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's identifiers; each read that the system refuses gives null.
 */
public final class DeviceInfoProvider {
    public static DeviceInfoProvider instance;
    public final Context context;
    public String[] deviceTokens;

    private DeviceInfoProvider(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton holds no Activity; the context passed
            // to later calls is ignored.
            instance = new DeviceInfoProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The device token and its kind: the Android id, else an id made once for this install.
     */
    public synchronized String[] getDeviceTokens() {
        // Computed once, so this instance never sees a later change of the Android id.
        if (deviceTokens == null) {
            String androidId = getAndroidId();
            // isEmpty treats null and "" alike, so either falls back to the stored uuid; the
            // second element names which kind was used.
            deviceTokens = TextUtils.isEmpty(androidId)
                    ? new String[] {getDeviceUuid(), "uuid"} : new String[] {androidId, "androidid"};
        }
        return deviceTokens;
    }

    /** A random id made on first use and kept in the "reaper_device" preferences. */
    public synchronized String getDeviceUuid() {
        SharedPreferences prefs = context.getSharedPreferences("reaper_device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            // With the dashes removed, the id is 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; synchronized stops two threads in this process from
            // each making a different id.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public String getAndroidId() {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getWifiMac() {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager or connection info raises a NullPointerException, which the catch
            // below turns into null.
            return wm.getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getBluetoothMac() {
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, and the resulting
            // NullPointerException gives null.
            return BluetoothAdapter.getDefaultAdapter().getAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getBuildId() {
        return Build.ID;
    }

    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        try {
            // Build.getSerial throws SecurityException without the needed permission, and then the
            // older Build.SERIAL field is returned instead.
            return Build.getSerial();
        } catch (RuntimeException e) {
            return Build.SERIAL;
        }
    }
}
