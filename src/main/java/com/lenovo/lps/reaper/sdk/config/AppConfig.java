/*
 * Holds the app's analytics settings. loadConfig reads the application's manifest meta-data once,
 * normalizes and clamps each value into public fields, and keeps the context that the lazy version
 * getters use later. Interval values arrive in minutes and are kept in milliseconds. The string
 * setters accept only non-blank input, so a blank argument keeps whatever loadConfig or an earlier
 * call stored. All of loadConfig's steps run in a fixed order under one try block, so an exception
 * from the token or traffic-policy step leaves every later field at its declared default.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.StringUtils;

public class AppConfig
{
    /**
     * The three intervals are in milliseconds once loadConfig has run, and zero before that.
     */
    public long taskInterval;
    public long reportInterval;
    public long flushInterval;

    public String channel;
    public String applicationToken;
    public boolean forceUpdateConfig;
    public boolean testMode;
    public boolean customDispatch;
    public boolean saveEvents = true;
    public String sdkVersion;
    public String versionName;
    /**
     * -1 is the sentinel that getVersionCode treats as "not read yet".
     */
    public int versionCode = -1;
    public boolean autoDispatchData;
    /**
     * Set by loadConfig. If the version getters run before loadConfig, the null dereference lands
     * in their catch blocks and they return the sentinel.
     */
    public Context context;
    public boolean initialEvent = false;
    public int sendType = 0;
    public int eventCacheSize = 0;
    public boolean zukDevice = false;
    /**
     * Index 0 comes from the level0EventNum key and index 1 from the level1EventNum key; each
     * stays 600 unless the manifest overrides it.
     */
    public int[] eventNums = new int[] {600, 600};
    public String certSn1;
    public String certSn2;
    /**
     * 流量策略：首次安装后在配置的天数内不发送数据。
     */
    public boolean permitTraffic = true;
    /**
     * 熄屏无流量策略。
     */
    public boolean screenOffNoTraffic;

    /**
     * loadConfig clamps this to 2000..100000; it is 0 before loadConfig runs.
     */
    public int dbStorageNum;

    public String getChannel()
    {
        return this.channel;
    }

    public void setChannel(String channel)
    {
        // A null or whitespace-only channel is ignored, and the previous value stays.
        if (channel != null && channel.trim().length() != 0)
        {
            this.channel = StringUtils.normalize(channel);
        }
    }

    public int getEventCacheSize()
    {
        return this.eventCacheSize;
    }

    public String getSdkVersion()
    {
        return this.sdkVersion;
    }

    public boolean isAutoDispatchData()
    {
        return this.autoDispatchData;
    }

    public long getFlushInterval()
    {
        return this.flushInterval;
    }

    public long getTaskInterval()
    {
        return this.taskInterval;
    }

    public long getReportInterval()
    {
        return this.reportInterval;
    }

    public int[] getEventNums()
    {
        // Returns a fresh two-element copy, so callers cannot change the stored counts.
        return new int[] {this.eventNums[0], this.eventNums[1]};
    }

    public int getSendType()
    {
        return this.sendType;
    }

    public String getApplicationToken()
    {
        return this.applicationToken;
    }

    public void setSendType(int sendType)
    {
        // Only 0, 1 and 2 are kept; for example -1 or 5 become 0. loadConfig assigns the manifest
        // value directly and does not call this method.
        this.sendType = ((sendType < 0) || (sendType > 2) ? 0
                : sendType);
    }

    public String getCertSn1()
    {
        return this.certSn1;
    }

    public String getCertSn2()
    {
        return this.certSn2;
    }

    public boolean isCustomDispatch()
    {
        return this.customDispatch;
    }

    public boolean isSaveEvents()
    {
        return this.saveEvents;
    }

    public boolean isInitialEvent()
    {
        return this.initialEvent;
    }

    public void setApplicationToken(String applicationToken)
    {
        if (applicationToken != null && applicationToken.trim().length() != 0)
        {
            this.applicationToken = StringUtils.normalize(applicationToken);
        }
    }

    public int getVersionCode()
    {
        // Read lazily from PackageManager. If the lookup fails, the value stays -1, so the next
        // call tries again.
        if (this.versionCode == -1)
        {
            try
            {
                PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                this.versionCode = pi.versionCode;
            }
            catch (Exception e)
            {
                Logger.exception("AppConfig", e.getMessage(), e);
                Logger.error("app: app version code error");
            }
        }
        return this.versionCode;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName)
    {
        if (versionName != null && versionName.trim().length() != 0)
        {
            this.versionName = StringUtils.normalize(versionName);
        }
    }

    public String getVersionName()
    {
        // null means "not read yet". A missing versionName is stored as "" so it is cached, but an
        // exception leaves null and the next call retries.
        if (this.versionName == null)
        {
            try
            {
                PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                this.versionName = pi.versionName;

                if (this.versionName == null)
                {
                    this.versionName = "";
                }
                else
                {
                    this.versionName = StringUtils.normalize(this.versionName);
                }
            }
            catch (Exception e)
            {
                Logger.exception("AppConfig", e.getMessage(), e);
                Logger.error("app: app version name error");
            }
        }
        return this.versionName;
    }

    public void loadConfig(Context context)
    {
        // The context is stored before the try block, so the lazy version getters still work if a
        // later step throws.
        this.context = context;

        try
        {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // Without meta-data nothing below runs, so channel, token and intervals stay null or
            // zero.
            if (ai.metaData != null)
            {
                this.autoDispatchData = ai.metaData.getBoolean("lenovo:autoDispatchData");

                if (this.autoDispatchData)
                {
                    Logger.info("config: autoDispatchData=true");
                }

                // loadApplicationToken rethrows when the token is missing or too long. That skips
                // the channel and every step after it, although the event counts are already set.
                loadEventNums(ai);
                loadApplicationToken(ai);
                loadChannel(ai);

                this.sdkVersion = "3.3.16";
                Logger.info("app: analytics sdk version= " + this.sdkVersion);

                // getBoolean yields false for an absent key, so these flags are off unless the
                // manifest sets them.
                this.forceUpdateConfig = ai.metaData.getBoolean("lenovo:forceUpdateConfig");
                ConfigStorage.getInstance().setForceRefresh(this.forceUpdateConfig);

                if (this.forceUpdateConfig)
                {
                    Logger.info("config: isForceUpdate=true");
                }

                this.testMode = ai.metaData.getBoolean("lenovo:isTestMode");
                Logger.setTestMode(this.testMode);

                if (this.testMode)
                {
                    Logger.info("config: isTestMode=true");
                }

                this.customDispatch = ai.metaData.getBoolean("lenovo:isCustomDispatch");

                if (this.customDispatch)
                {
                    Logger.info("config: isCustomDispatch=true");
                }

                this.screenOffNoTraffic = ai.metaData.getBoolean("lenovo:isScreenOffNoTraffic", false);
                if (this.screenOffNoTraffic)
                {
                    Logger.info("config: isScreenOffNoTraffic=true");
                }

                this.saveEvents = ai.metaData.getBoolean("lenovo:isDisabledSaveEvents", true);

                if (!this.saveEvents)
                {
                    Logger.info("config: isDisabledSaveEvents=false");
                }

                // With the default of 1 the cache size is 1. A configured 0 or negative value is
                // stored as 0.
                this.eventCacheSize = ai.metaData.getInt("lenovo:eventCacheSize", 1);

                if (this.eventCacheSize > 0)
                {
                    Logger.info("config: eventCacheSize=" + this.eventCacheSize);
                }
                else
                {
                    eventCacheSize = 0;
                }

                this.initialEvent = ai.metaData.getBoolean("lenovo:isInitialEvent", false);

                if (!this.initialEvent)
                {
                    Logger.info("config: isInitialEvent=false");
                }

                // This step can throw NameNotFoundException. That aborts the interval, sendType,
                // storage-limit, device and certificate steps below it.
                loadTrafficPolicy(context, pm, ai);

                this.reportInterval = ai.metaData.getInt("lenovo:reportInterval", 60);
                // Converts minutes to milliseconds, for example the default 60 becomes 3,600,000.
                // The long factor keeps the product from overflowing int.
                this.reportInterval *= 60L * 1000L;

                this.flushInterval = ai.metaData.getInt("lenovo:flushInterval", 1);
                this.flushInterval *= 60L * 1000L;

                // taskInterval is clamped to 0..1440 minutes (one day) before conversion. For
                // example 2000 becomes 1440 and then 86,400,000 ms, and the default 10 becomes
                // 600,000 ms.
                this.taskInterval = ai.metaData.getInt("lenovo:taskInterval", 10);

                if (this.taskInterval >= 1440L)
                {
                    this.taskInterval = 1440L;
                }

                if (this.taskInterval <= 0L)
                {
                    this.taskInterval = 0L;
                }

                this.taskInterval *= 60L * 1000L;

                this.sendType = ai.metaData.getInt("lenovo:sendType", 0);

                Logger.info("needSingleSend = " + this.sendType);

                // Default 10000. Values of 2000 or less become 2000, and values of 100000 or more
                // become 100000.
                this.dbStorageNum = ai.metaData.getInt("lenovo:dbStorageNum", 10000);

                if (this.dbStorageNum <= 2000)
                {
                    this.dbStorageNum = 2000;
                }

                if (this.dbStorageNum >= 100000)
                {
                    this.dbStorageNum = 100000;
                }

                // 读取加密配置，结果未使用。
                ai.metaData.getBoolean("lenovo:evcryption", false);

                String manufacturer = StringUtils.normalize(android.os.Build.MANUFACTURER);
                // This is an exact, case-sensitive match on the normalized manufacturer.
                // DeviceConfig and the database-name choice read this flag through ConfigManager.
                this.zukDevice = "ZUK".equals(manufacturer);

                loadCertSn(ai);
            }
        }
        catch (Exception e)
        {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Runs only when daysOfNoTraffic is positive; otherwise permitTraffic keeps its default of
     * true.
     */
    private void loadTrafficPolicy(Context context, PackageManager pm, ApplicationInfo ai) throws PackageManager.NameNotFoundException {
        int daysOfNoTraffic = ai.metaData.getInt("lenovo:daysOfNoTraffic", 0);
        if (daysOfNoTraffic > 0)
        {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            Logger.debug("AppConfig", "packageInfo.firstInstallTime: " + packageInfo.firstInstallTime);

            // Traffic is allowed only once more than N days have passed since first install. For
            // N=3 the threshold is 259,200,000 ms; the 24L keeps the multiplication in long.
            this.permitTraffic = (System.currentTimeMillis() - packageInfo.firstInstallTime) > daysOfNoTraffic * 24L * 3600L * 1000L;
            Logger.info("config: daysOfNoTraffic=" + daysOfNoTraffic + ", isPermitTraffic=" + this.permitTraffic);
        }
    }

    /**
     * Tries the primary key first and falls back to the second key when the first is null or
     * empty. An empty result is treated as missing, and a missing token is logged and rethrown to
     * loadConfig.
     */
    private void loadApplicationToken(ApplicationInfo ai) throws Exception {
        String appid;
        try
        {
            appid = ai.metaData.getString("lenovo:applicationToken");

            if ((appid == null) || ("".equals(appid)))
            {
                appid = ai.metaData.getString("lenovo.open.appid");
            }

            if ("".equals(appid))
            {
                appid = null;
            }

            if (appid == null)
            {
                throw new Exception("lenovo:applicationToken is not config in AndroidManifest.xml");
            }

            // Keeps only ASCII letters, digits and dots, so "ab-12.c d" becomes "ab12.cd". The
            // length check below applies to the stripped value.
            appid = appid.replaceAll("[^0-9a-zA-Z.]", "");

            if (appid.length() >= 50)
            {
                throw new Exception("applicationToken is too long:" + appid);
            }

            this.applicationToken = appid;

            Logger.info("config: applicationToken=" + this.applicationToken);
        }
        catch (Exception e)
        {
            Logger.exception("AppConfig", e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Falls back to "All" when the key is absent or reading it throws. The metaData null branch is
     * not reached from loadConfig, which checks for meta-data first.
     */
    private void loadChannel(ApplicationInfo ai)
    {
        try
        {
            if (ai.metaData == null)
            {
                this.channel = "All";
            }
            else
            {
                Object value = ai.metaData.get("lenovo:channel");

                if (value != null)
                {
                    // String.valueOf accepts a value the manifest stored as a number, so an
                    // integer 5 becomes the channel "5".
                    this.channel = StringUtils.normalize(String.valueOf(value));
                }
                else
                {
                    this.channel = "All";
                }

                Logger.info("config: channel=" + this.channel);
            }
        }
        catch (Exception e)
        {
            Logger.exception("AppConfig", e.getMessage(), e);
            this.channel = "All";
            Logger.error("config: channel error. use default channel: " + this.channel);
        }
    }

    /**
     * The "" default means neither field is null after this runs, even when the keys are absent.
     */
    private void loadCertSn(ApplicationInfo ai)
    {
        // 证书序列号1
        this.certSn1 = ai.metaData.getString("lenovo:certsn1", "");
        if (!TextUtils.isEmpty(this.certSn1))
        {
            Logger.info("config: certsn1 = " + this.certSn1);
        }

        // 证书序列号2
        this.certSn2 = ai.metaData.getString("lenovo:certsn2", "");
        if (!TextUtils.isEmpty(this.certSn2))
        {
            Logger.info("config: certsn2 = " + this.certSn2);
        }
    }

    /**
     * get() plus parseInt accepts the counts whether the manifest stores them as numbers or
     * strings. A parse failure on level0 skips level1, and both failures keep the earlier values.
     */
    private void loadEventNums(ApplicationInfo ai)
    {
        Object level0 = ai.metaData.get("lenovo:level0EventNum");
        Object level1 = ai.metaData.get("lenovo:level1EventNum");

        try
        {
            if (level0 != null)
            {
                this.eventNums[0] = Integer.parseInt(String.valueOf(level0));
                Logger.info("config: level0EventNum=" + this.eventNums[0]);
            }

            if (level1 != null)
            {
                this.eventNums[1] = Integer.parseInt(String.valueOf(level1));
                Logger.info("config: level1EventNum=" + this.eventNums[1]);
            }
        }
        catch (Exception e)
        {
            Logger.error("config: event num error");
            Logger.exception("AppConfig", "event num error", e);
        }
    }

    public boolean isZuk()
    {
        return zukDevice;
    }

    public boolean isPermitTraffic() {
        return permitTraffic;
    }

    public boolean isScreenOffNoTraffic() {
        return screenOffNoTraffic;
    }

    public int getDbStorageNum() {
        return dbStorageNum;
    }
}
