/*
 * Supplies device attributes and manages the persisted device id. initialize records two
 * permission checks. Several getters read a device value once and cache it in a field, while
 * others forward every call to DeviceInfoProvider. The stored id string is the id, a \001
 * separator and the primary device token; loadDeviceId and persistDeviceId keep that string in a
 * system setting and an external file, but only the part before the separator goes into deviceId.
 * The file path depends on ConfigManager's app settings, so those must be loaded first.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lenovo.lps.reaper.sdk.o.DeviceInfoProvider;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.StringUtils;
import com.lenovo.lps.reaper.sdk.sdac.MultiSIMDeviceInfo;

import java.util.Locale;

public class DeviceConfig {
    public Context context;
    public boolean settingsPermitted;
    public boolean storagePermitted;
    public String country;
    public String imei;
    public String subscriberId;
    public String language;
    public String model;
    public String manufacturer;
    public String osVersion;
    public String screenResolution;
    public boolean assignedIdFinished;
    public String deviceId;

    /**
     * Both permission flags start false and become true only when PackageManager reports the
     * permission as granted to this package.
     */
    public void initialize(Context context)
    {
        this.context = context;
        boolean storagePermitted = false;
        boolean settingsPermitted = false;
        PackageManager packageManager = context.getPackageManager();
        String packageName = this.context.getPackageName();
        if(packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName) == PackageManager.PERMISSION_GRANTED) {
            storagePermitted = true;
        }
        if(packageManager.checkPermission("android.permission.WRITE_SETTINGS", packageName) == PackageManager.PERMISSION_GRANTED) {
            settingsPermitted = true;
        }
        this.storagePermitted = storagePermitted;
        this.settingsPermitted = settingsPermitted;
    }

    private void saveDeviceIdToStorage(String deviceId)
    {
        Logger.debug("DeviceConfig", "saving device id into storage.");

        // Without the storage permission recorded at initialize, nothing is written and nothing is
        // logged as saved.
        if (this.storagePermitted)
        {
            StringUtils.writeExternalFile(ConfigManager.getInstance().isZuk() ? "/.ZUKReaper/did" : "/.LenovoReaper/did", deviceId);
            Logger.debug("DeviceConfig", "saved device id into storage.");
        }
    }

    private String saveDeviceIdToSettings(String deviceId) {
        Logger.debug("DeviceConfig", "save device id into system settings.");

        // An id already present in system settings wins: it is returned unchanged, and the
        // argument is not written.
        String setDeviceId = Settings.System.getString(this.context.getContentResolver(), "ReaperAssignedDeviceId");
        if (setDeviceId != null)
            return setDeviceId;

        if (deviceId == null)
            return null;

        try
        {
            // Returns the argument only when the write succeeds. A refused write, a
            // SecurityException or an IllegalArgumentException all yield null.
            if (Settings.System.putString(this.context.getContentResolver(), "ReaperAssignedDeviceId", deviceId))
                return deviceId;
        }
        catch (SecurityException | IllegalArgumentException e) {
            Log.e("DeviceConfig", e.getMessage());
        }
        return null;
    }

    private void parseDeviceId(String deviceId) {
        if (deviceId == null) {
            return;
        }

        // Keeps the text before the first \001, so "abc\001tok" gives "abc". Without a separator,
        // deviceId keeps its previous value.
        int index = deviceId.indexOf("\001");
        if (index == -1) {
            return;
        }

        this.deviceId = deviceId.substring(0, index);
    }

    public void markFinishedReadAssignedDeviceId() {
        this.assignedIdFinished = true;
    }

    /**
     * When storedId is missing, a backup is used only if it ends with the current primary token,
     * and the value from system settings then becomes the current id. When storedId is present and
     * the backup is missing or different, storedId is copied to external storage.
     */
    public void loadDeviceId(String storedId, String storedBackupId)
    {
        String curId = null;
        if (storedId == null) {
            if (storedBackupId != null) {
                // For example, backup "abc\001T" with primary token "T" matches, and deviceId
                // becomes "abc" unless settings already hold another value.
                boolean foundBackup = storedBackupId.endsWith("\001" + getPrimaryDeviceToken());
                if (foundBackup) {
                    curId = saveDeviceIdToSettings(storedBackupId);
                }
            }
        }
        else {
            if (storedBackupId == null || !storedId.equals(storedBackupId)) {
                saveDeviceIdToStorage(storedId);
            }
        }

        // If settings gave nothing, storedId is used. When both inputs are null, deviceId is left
        // unchanged.
        if (curId == null) {
            curId = storedId;
        }

        if (curId != null)
            parseDeviceId(curId);
    }

    public String getDeviceId()
    {
        return this.deviceId;
    }

    public void persistDeviceId(String deviceId) {
        if (deviceId == null) {
            return;
        }
        // The settings result can be an older id already in settings rather than this one. That
        // result, possibly null, is what gets parsed and copied to storage.
        deviceId = saveDeviceIdToSettings(new StringBuilder(deviceId).append("\001").append(getPrimaryDeviceToken()).toString());
        parseDeviceId(deviceId);
        saveDeviceIdToStorage(deviceId);
    }

    public String getCountry()
    {
        if (this.country == null)
        {
            // Cached lowercase country code, or "" when the locale reports none.
            this.country = (Locale.getDefault().getCountry() == null ? "" : Locale.getDefault().getCountry().toLowerCase());
        }

        return this.country;
    }

    public String getPrimaryDeviceToken()
    {
        return DeviceInfoProvider.getInstance(this.context).getDeviceTokens()[0];
    }

    public String getSecondaryDeviceToken()
    {
        return DeviceInfoProvider.getInstance(this.context).getDeviceTokens()[1];
    }

    public String getModel()
    {
        if (this.model == null)
        {
            this.model = StringUtils.normalize(android.os.Build.MODEL);
        }

        return this.model;
    }

    public String getWifiMac()
    {
        return DeviceInfoProvider.getInstance(this.context).getWifiMac();
    }

    public String getBluetoothMac()
    {
        return DeviceInfoProvider.getInstance(this.context).getBluetoothMac();
    }

    public String getImei()
    {
        if (this.imei == null)
        {
            this.imei = MultiSIMDeviceInfo.getInstance(context).getIMEI(0);
        }

        return this.imei;
    }

    public String getSubscriberId()
    {
        if (this.subscriberId == null)
        {
            this.subscriberId = MultiSIMDeviceInfo.getInstance(context).getSubscriberId(1);
        }

        return this.subscriberId;
    }

    public String getLanguage()
    {
        if (this.language == null)
        {
            // Cached lowercase language, falling back to "en".
            this.language = (Locale.getDefault().getLanguage() == null ? "en" : Locale.getDefault().getLanguage().toLowerCase());
        }

        return this.language;
    }

    public String getBuildId()
    {
        return DeviceInfoProvider.getInstance(this.context).getBuildId();
    }

    public String getDeviceUuid()
    {
        return DeviceInfoProvider.getInstance(this.context).getDeviceUuid();
    }

    public String getManufacturer()
    {
        if (this.manufacturer == null)
        {
            this.manufacturer = StringUtils.normalize(android.os.Build.MANUFACTURER);
        }

        return this.manufacturer;
    }

    public String getOsVersion()
    {
        if (this.osVersion == null)
        {
            this.osVersion = StringUtils.normalize(android.os.Build.VERSION.RELEASE);
        }

        return this.osVersion;
    }

    public String getSerialNumber()
    {
        return DeviceInfoProvider.getInstance(this.context).getSerialNumber();
    }

    public String getScreenResolution()
    {
        if (this.screenResolution == null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            // Formatted as width x height in pixels, for example "1080x1920". It is computed once,
            // so later display changes are not reflected.
            this.screenResolution = (String.valueOf(metrics.widthPixels) + "x" + String.valueOf(metrics.heightPixels));
            this.screenResolution = StringUtils.normalize(this.screenResolution);
        }

        return this.screenResolution;
    }

    public String getAndroidId()
    {
        return DeviceInfoProvider.getInstance(this.context).getAndroidId();
    }

    public boolean isStoragePermitted()
    {
        return storagePermitted;
    }

    public boolean hasStorageAndSettingsPermission()
    {
        return this.storagePermitted && this.settingsPermitted;
    }

    public boolean isAssignedIdFinished()
    {
        // Logs the flag on every call before returning it.
        Logger.debug("DeviceConfig", "finishReadAssignedDeviceId: " + assignedIdFinished);

        return this.assignedIdFinished;
    }
}
