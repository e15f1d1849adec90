/*
 * Reads an assigned device id from system settings and from a file on external storage, and hands
 * both to ConfigManager.loadDeviceId. Nothing happens, not even the finished mark, unless
 * storage-and-settings permission is held.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.provider.Settings;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.StringUtils;

import java.io.UnsupportedEncodingException;

public final class ReadDeviceIdTask implements Runnable {
    @Override
    public void run() {
        if (ConfigManager.getInstance().hasStorageAndSettingsPermission()) {
            String deviceIdFromSettings = Settings.System.getString(ConfigManager.getInstance().getContext().getContentResolver(), "ReaperAssignedDeviceId");
            Logger.info("ReadAssignedDeviceIdTask", "read device id from system settings: " + deviceIdFromSettings);
            String deviceIdFromSdCard = null;
            if (!ConfigManager.getInstance().isStoragePermitted()) {
                Logger.info("ReadAssignedDeviceIdTask", "have no external storage permission.");
            } else {
                // The file path depends on ConfigManager.isZuk(). Null bytes leave the file id
                // null.
                byte[] sdCardBytes = StringUtils.readFile(ConfigManager.getInstance().isZuk() ? "/.ZUKReaper/did" : "/.LenovoReaper/did");
                if (sdCardBytes != null) {
                    try {
                        deviceIdFromSdCard = new String(sdCardBytes, "UTF-8");
                        Logger.info("ReadAssignedDeviceIdTask", "read device id from sd card: " + deviceIdFromSdCard);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
            // loadDeviceId runs when at least one source has a value. The read is marked finished
            // either way.
            if (deviceIdFromSettings != null || deviceIdFromSdCard != null) {
                ConfigManager.getInstance().loadDeviceId(deviceIdFromSettings, deviceIdFromSdCard);
            }
            ConfigManager.getInstance().markFinishedReadAssignedDeviceId();
        }
    }
}
