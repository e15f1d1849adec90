/*
 * Builds the SDK's configuration components and exposes them through one process-wide instance.
 * init must run before almost every other call: it creates the components and then loads them in a
 * fixed order, starting with the app settings, then device, URL, runtime-time and mode settings.
 * Nearly every other method forwards to a single component, so before init those methods throw
 * NullPointerException. The exceptions are getContext, which returns null, and getDeviceInfo,
 * which builds throwaway components when they are missing.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.DeviceInfo;

import java.net.URI;
import java.util.Objects;

public final class ConfigManager
{
    public DeviceConfig deviceConfig;
    public Context context;
    public AppConfig appConfig;
    public IdentityStore identityStore;
    public RuntimeTimeStore runtimeTimeStore;
    public ModeConfig modeConfig;
    /**
     * Created eagerly when the class loads. The field is public and not final, so getInstance
     * returns whatever was last assigned here.
     */
    public static ConfigManager instance = new ConfigManager();
    public UrlConfig urlConfig;

    public void init(Context context)
    {
        this.context = context;
        this.appConfig =  new AppConfig();
        this.deviceConfig = new DeviceConfig();
        this.urlConfig = new UrlConfig();
        this.identityStore = new IdentityStore();
        this.runtimeTimeStore = new RuntimeTimeStore();
        this.modeConfig = new ModeConfig();
        // App settings must load before DeviceConfig writes a device id, because that write asks
        // this singleton's isZuk() to choose the file path.
        this.appConfig.loadConfig(context);
        this.deviceConfig.initialize(context);
        this.urlConfig.init(context);
        // identityStore only gets a non-null check here; nothing is loaded into it during init.
        Objects.requireNonNull(this.identityStore);
        // The runtime-time getters and mark methods read this SharedPreferences object, so they
        // only work after this line.
        this.runtimeTimeStore.loadPreferences(context);
        this.modeConfig.init(context);
    }

    public static ConfigManager getInstance()
    {
        return instance;
    }

    public int[] getEventNums()
    {
        return this.appConfig.getEventNums();
    }

    public String getBuildId()
    {
        return this.deviceConfig.getBuildId();
    }

    public String getDeviceUuid()
    {
        return this.deviceConfig.getDeviceUuid();
    }

    public String getManufacturer()
    {
        return this.deviceConfig.getManufacturer();
    }

    public String getOsVersion()
    {
        return this.deviceConfig.getOsVersion();
    }

    public String getSerialNumber()
    {
        return this.deviceConfig.getSerialNumber();
    }

    /**
     * The flush time is cached in memory by RuntimeTimeStore; the report and task times are
     * re-read from preferences on each call.
     */
    public long getLastFlushTime()
    {
        return this.runtimeTimeStore.getLastFlushTime();
    }

    public long getLastReportTime()
    {
        return this.runtimeTimeStore.getLastReportTime();
    }

    public long getLastTaskTime()
    {
        return this.runtimeTimeStore.getLastTaskTime();
    }

    public URI getReportUrl()
    {
        return this.urlConfig.getReportUrl();
    }

    public URI getUploadUrl()
    {
        return this.urlConfig.getUploadUrl();
    }

    public String getEmptyPlaceholder()
    {
        // Always returns "" once init has run; before init the null check throws.
        Objects.requireNonNull(this.deviceConfig);
        return "";
    }

    public String getScreenResolution()
    {
        return this.deviceConfig.getScreenResolution();
    }

    public String getSdkVersion()
    {
        return this.appConfig.getSdkVersion();
    }

    public String getUrlHost()
    {
        return this.urlConfig.getUrlHost();
    }

    public int getSendType()
    {
        return this.appConfig.getSendType();
    }

    public String getCertSn1()
    {
        return this.appConfig.getCertSn1();
    }

    public String getCertSn2()
    {
        return this.appConfig.getCertSn2();
    }

    public String getAndroidId()
    {
        return this.deviceConfig.getAndroidId();
    }

    public long getTaskInterval()
    {
        return this.appConfig.getTaskInterval();
    }

    public String getStoredIdentity()
    {
        return this.identityStore.getStoredIdentity();
    }

    public String getStoredBackupId()
    {
        return this.identityStore.getStoredBackupId();
    }

    public int getVersionCode()
    {
        return this.appConfig.getVersionCode();
    }

    public String getVersionName()
    {
        return this.appConfig.getVersionName();
    }

    public boolean isStoragePermitted()
    {
        return this.deviceConfig.isStoragePermitted();
    }

    public boolean hasStorageAndSettingsPermission()
    {
        return this.deviceConfig.hasStorageAndSettingsPermission();
    }

    public boolean isAutoDispatchData()
    {
        return this.appConfig.isAutoDispatchData();
    }

    /**
     * Builds a DeviceInfo from the live components when init has run. Otherwise it builds and
     * loads temporary ones just for this call and does not store them back, so each pre-init call
     * repeats the manifest and permission reads.
     */
    public DeviceInfo getDeviceInfo(Context context)
    {
        DeviceInfo deviceInfo = new DeviceInfo();
        DeviceConfig deviceConfig = this.deviceConfig;
        if (deviceConfig == null)
        {
            deviceConfig = new DeviceConfig();
            deviceConfig.initialize(context);
        }
        deviceInfo.resetDeviceInfo(deviceConfig);

        AppConfig appConfig = this.appConfig;
        if (appConfig == null)
        {
            appConfig = new AppConfig();
            appConfig.loadConfig(context);
        }
        deviceInfo.resetAppInfo(appConfig);

        return deviceInfo;
    }

    public void markFinishedReadAssignedDeviceId()
    {
        this.deviceConfig.markFinishedReadAssignedDeviceId();
    }

    /**
     * The id gets the separator and primary token appended; an id already present in system
     * settings takes precedence (see DeviceConfig).
     */
    public void persistDeviceId(String deviceId)
    {
        this.deviceConfig.persistDeviceId(deviceId);
    }

    public void loadIdentity(String identity, String backup)
    {
        this.identityStore.loadIdentity(identity, backup);
    }

    /**
     * A version set here is returned as-is by getVersionCode, which then skips its PackageManager
     * lookup unless the value is -1.
     */
    public void setVersionCode(int versionCode)
    {
        this.appConfig.setVersionCode(versionCode);
    }

    public boolean isCustomDispatch()
    {
        return this.appConfig.isCustomDispatch();
    }

    public long getLastAnalysisTime()
    {
        return this.runtimeTimeStore.getLastAnalysisTime();
    }

    public void setChannel(String channel)
    {
        this.appConfig.setChannel(channel);
    }

    public void loadDeviceId(String storedId, String storedBackupId)
    {
        this.deviceConfig.loadDeviceId(storedId, storedBackupId);
    }

    /**
     * Values outside 0..2 are stored as 0.
     */
    public void setSendType(int sendType)
    {
        this.appConfig.setSendType(sendType);
    }

    public boolean isModeEnabled()
    {
        return this.modeConfig.isEnabled();
    }

    public String getBaseUrl()
    {
        return this.urlConfig.getBaseUrl();
    }

    public void setApplicationToken(String applicationToken)
    {
        this.appConfig.setApplicationToken(applicationToken);
    }

    public boolean isSaveEvents()
    {
        return this.appConfig.isSaveEvents();
    }

    public Context getContext()
    {
        return this.context;
    }

    public void setVersionName(String versionName)
    {
        this.appConfig.setVersionName(versionName);
    }

    public boolean isAssignedIdFinished()
    {
        return this.deviceConfig.isAssignedIdFinished();
    }

    public String getApplicationToken()
    {
        return this.appConfig.getApplicationToken();
    }

    public void setBaseUrl(String baseUrl)
    {
        this.urlConfig.setBaseUrl(baseUrl);
    }

    public boolean isInitialEvent()
    {
        return this.appConfig.isInitialEvent();
    }

    public String getDeviceId()
    {
        return this.deviceConfig.getDeviceId();
    }

    public boolean isPermitTraffic()
    {
        return this.appConfig.isPermitTraffic();
    }

    public String getChannel()
    {
        return this.appConfig.getChannel();
    }

    public boolean isScreenOffNoTraffic()
    {
        return this.appConfig.isScreenOffNoTraffic();
    }

    public String getEndpoint()
    {
        return this.urlConfig.getEndpoint();
    }

    /**
     * Returns the same flag as useAlternateDbName; both read AppConfig's manufacturer check.
     */
    public boolean isZuk()
    {
        return this.appConfig.isZuk();
    }

    /**
     * ZUK (Shenqi) devices keep the events in shenqi_reaper.db.
     */
    public boolean useAlternateDbName()
    {
        return this.appConfig.isZuk();
    }

    public String getCountry()
    {
        return this.deviceConfig.getCountry();
    }

    /**
     * Each mark method stores the current epoch milliseconds under its own preference key.
     */
    public void markAnalysisTime()
    {
        this.runtimeTimeStore.markAnalysisTime();
    }

    public int getDbStorageNum() 
    {
        return  this.appConfig.getDbStorageNum();
    }
    public void markFlushTime()
    {
        this.runtimeTimeStore.markFlushTime();
    }

    public String getPrimaryDeviceToken()
    {
        return this.deviceConfig.getPrimaryDeviceToken();
    }

    public void markReportTime()
    {
        this.runtimeTimeStore.markReportTime();
    }

    public String getSecondaryDeviceToken()
    {
        return this.deviceConfig.getSecondaryDeviceToken();
    }

    public void markTaskTime()
    {
        this.runtimeTimeStore.markTaskTime();
    }

    public String getModel()
    {
        return this.deviceConfig.getModel();
    }

    public String getUploadPath()
    {
        return this.urlConfig.getUploadPath();
    }

    public String getWifiMac()
    {
        return this.deviceConfig.getWifiMac();
    }

    public URI getUploadUri()
    {
        return this.urlConfig.getUploadUri();
    }

    public URI getSecondaryUploadUri()
    {
        return this.urlConfig.getSecondaryUploadUri();
    }

    public int getEventCacheSize()
    {
        return this.appConfig.getEventCacheSize();
    }

    public long getFlushInterval()
    {
        return this.appConfig.getFlushInterval();
    }

    public String getSubscriberId()
    {
        return this.deviceConfig.getSubscriberId();
    }

    public long getReportInterval()
    {
        return this.appConfig.getReportInterval();
    }

    public String getLanguage()
    {
        return this.deviceConfig.getLanguage();
    }

    public String getBluetoothMac()
    {
        return this.deviceConfig.getBluetoothMac();
    }

    public String getImei()
    {
        return this.deviceConfig.getImei();
    }
}
