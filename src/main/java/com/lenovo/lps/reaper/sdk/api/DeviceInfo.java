/*
 * A plain holder filled from the config objects. resetDeviceInfo copies the seven device fields
 * and resetAppInfo the five app fields, and each leaves the other group untouched.
 */
package com.lenovo.lps.reaper.sdk.api;

import com.lenovo.lps.reaper.sdk.config.AppConfig;
import com.lenovo.lps.reaper.sdk.config.DeviceConfig;

/**
 * A copy of what the analytics code knows of the device and the app.
 */
public class DeviceInfo {
    public String deviceId;
    public String model;
    public String manufacturer;
    public String osVersion;
    public String language;
    public String country;
    public String screenResolution;
    public String applicationToken;
    public String channel;
    public String sdkVersion;
    public String versionName;
    /**
     * Stays 0 until resetAppInfo runs, just as the String fields stay null until their reset
     * method runs.
     */
    public int versionCode;

    public void resetDeviceInfo(DeviceConfig config) {
        // Values are copied once per call, so later changes to the config show here only after the
        // next reset.
        deviceId = config.getDeviceId();
        model = config.getModel();
        manufacturer = config.getManufacturer();
        osVersion = config.getOsVersion();
        language = config.getLanguage();
        country = config.getCountry();
        screenResolution = config.getScreenResolution();
    }

    public void resetAppInfo(AppConfig config) {
        applicationToken = config.getApplicationToken();
        channel = config.getChannel();
        sdkVersion = config.getSdkVersion();
        versionName = config.getVersionName();
        versionCode = config.getVersionCode();
    }
}
