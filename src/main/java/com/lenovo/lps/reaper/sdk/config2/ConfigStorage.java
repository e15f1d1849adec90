/*
 * Holds the SDK's runtime configuration as one process-wide object made of typed ConfigItem
 * holders that are filled from SharedPreferences. init registers the items, resets them to
 * defaults, and reloads three things from preference files: the server key/value pairs, the app's
 * JSON config and the last-update timestamps. Later, saveServerConfig and saveAppConfig replace
 * those values and record new timestamps. Each key/value pair goes through dispatchConfigValue to
 * the first registered item that accepts its key. The expiry and due checks compare the stored
 * timestamps with the current clock, and the getters forward to the items.
 */
package com.lenovo.lps.reaper.sdk.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.ReaperLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ConfigStorage {
    public static final String logTag = "r";
    /**
     * Created eagerly, so getInstance never returns null, but its items keep defaults and context
     * stays null until init runs.
     */
    public static ConfigStorage instance = new ConfigStorage();
    /**
     * While true, isConfigExpired and isUpdateExpired both return true regardless of timestamps;
     * only setForceRefresh(false) turns it off.
     */
    public boolean forceRefresh;
    public Context context;
    public long lastConfigUpdate;//保存服务器配置的时间
    public long lastAppConfigUpdate;//保存app用户定义的配置的时间
    /**
     * Epoch milliseconds of the last tracking runs. They stay 0 until init loads them or a mark
     * method runs, and 0 makes the matching due check true at once.
     */
    public long lastInstalledAppTrack;
    public long lastAppUsageTrack;
    public CompressConfig compressConfig = new CompressConfig();
    public SdkEnableConfig sdkEnable = new SdkEnableConfig();
    public DispatchConfig dispatchConfig = new DispatchConfig();
    public HttpTimeoutConfig httpTimeout = new HttpTimeoutConfig();
    public UpdateIntervalConfig updateInterval = new UpdateIntervalConfig();
    public AppUpdateIntervalConfig appUpdateInterval = new AppUpdateIntervalConfig();
    public EventPriorityConfig eventPriority = new EventPriorityConfig();
    public EventNotSendConfig eventNotSend = new EventNotSendConfig();
    public AdditionLogItemConfig additionLogItem = new AdditionLogItemConfig();
    public AddSessionIntervalConfig addSessionInterval = new AddSessionIntervalConfig();
    public OtherAppInfoConfig otherAppInfo = new OtherAppInfoConfig();
    public InstalledAppIntervalConfig installedAppInterval = new InstalledAppIntervalConfig();
    public AppUsageIntervalConfig appUsageInterval = new AppUsageIntervalConfig();

    public SendTypeConfig sendType = new SendTypeConfig();
    public AnalysisSendConfig analysisSend = new AnalysisSendConfig();
    public ServerIpConfig serverIps = new ServerIpConfig();
    public ServerUrlConfig serverUrl = new ServerUrlConfig();
    public ConfigServerIpConfig configServerIp = new ConfigServerIpConfig();
    public ConfigServerUrlConfig configServerUrl = new ConfigServerUrlConfig();
    public LocalUrlConfig localUrl = new LocalUrlConfig();
    public CanIpConfig canIp = new CanIpConfig();
    public UseHttpsConfig useHttps = new UseHttpsConfig();
    /**
     * Order matters: dispatchConfigValue stops at the first item that accepts a key, so an earlier
     * item wins if two accept the same key.
     */
    public List<ConfigItem> configItems = new ArrayList<>();
    /**
     * Stays null until a stored "data" string parses or saveAppConfig runs; getAppConfigValue then
     * returns null for every key.
     */
    public JSONObject appConfig;
    public String otherAppDataPath;

    public ConfigStorage() {
    }

    public static ConfigStorage getInstance() {
        return instance;
    }

    /**
     * 返回false表示可以不更新。
     */
    public boolean isConfigExpired() {
        if (forceRefresh) {
            return true;
        }
        // Integer minutes since the last app-config save, e.g. 359999 ms gives 5. A negative
        // result, when the clock was set back, also counts as expired.
        long spaned = (System.currentTimeMillis() - lastAppConfigUpdate) / 60000L;
        return 0L > spaned
                || spaned >= appUpdateInterval.getInterval();
    }

    // 根据服务器配置文件，判断配置更新的时间间隔是否已经到了
    public boolean isUpdateExpired() {
        if (forceRefresh) {
            return true;
        }
        // 得到当前时间与上一次保存配置的时间差
        long spaned = (System.currentTimeMillis() - lastConfigUpdate) / 60000L;
        // Example: 400 minutes since the last server save against the default 360 gives true, and
        // 359 gives false. lastConfigUpdate = 0 always yields true.
        return 0L > spaned
                || spaned >= updateInterval.getUpdateInterval();
    }

    /**
     * Must run once before any save or mark method, since those use context. A second call adds
     * every item to configItems again.
     */
    public void init(Context context) {
        // Items are appended without a duplicate check, and both resetServerConfig and
        // dispatchConfigValue walk this list.
        this.context = context;
        configItems.add(compressConfig);
        configItems.add(sdkEnable);
        configItems.add(dispatchConfig);
        configItems.add(httpTimeout);
        configItems.add(updateInterval);
        configItems.add(appUpdateInterval);
        configItems.add(eventPriority);
        configItems.add(eventNotSend);
        configItems.add(additionLogItem);
        configItems.add(addSessionInterval);
        configItems.add(otherAppInfo);
        configItems.add(installedAppInterval);
        configItems.add(appUsageInterval);
        configItems.add(sendType);
        configItems.add(analysisSend);
        configItems.add(serverIps);
        configItems.add(serverUrl);
        configItems.add(configServerIp);
        configItems.add(configServerUrl);
        configItems.add(localUrl);
        configItems.add(canIp);
        configItems.add(useHttps);

        // Sets defaults before the stored values load, so any key absent from the "reaper" file
        // keeps its default.
        resetServerConfig();

        // 读取所有已经存在在preferences文件中的值
        try {
            ReaperLog.info(logTag, "Loading Configuration From Preferences...");
            SharedPreferences prefs = this.context.getSharedPreferences(
                    "reaper", Context.MODE_PRIVATE);
            Map<String, ?> values = prefs.getAll();
            String configKey = "";
            String valueStr = "";
            for (Map.Entry<String, ?> item : values.entrySet()) {
                configKey = item.getKey();
                // Stored values are turned into text with toString, so a value saved under any
                // preference type still reaches the string-based load methods.
                valueStr = item.getValue().toString();
                dispatchConfigValue(configKey, valueStr);
            }
        } catch (Exception e) {
            Log.e(logTag, "load config from preferences error. " + e.getMessage(), e);
        }

        // Each block has its own try, so a failure in one still lets the later ones run.
        try {
            ReaperLog.info(logTag, "Loading App Configuration From Preferences...");
            SharedPreferences prefs = this.context.getSharedPreferences(
                    "ReaperAppConfig", Context.MODE_PRIVATE);
            String s = prefs.getString("data", null);
            if (s != null) {
                appConfig = new JSONObject(s);
            }
        } catch (Exception e) {
            Log.e(logTag, "load app config from preferences error. " + e.getMessage(), e);
        }

        try {
            ReaperLog.info(logTag, "loadOtherPreferences...");
            SharedPreferences prefs = this.context.getSharedPreferences(
                    "ConfigUpdate", Context.MODE_PRIVATE);
            // A missing key gives 0, which makes the matching expiry or due check fire on the
            // first call.
            lastConfigUpdate = prefs.getLong("LastUpdateTimestamp", 0);
            lastAppConfigUpdate = prefs.getLong("AppLastUpdateTimestamp", 0);
            lastInstalledAppTrack = prefs.getLong("TrackInstalledAppTime", 0);
            lastAppUsageTrack = prefs.getLong("TrackAppUsageTime", 0);
        } catch (Exception e) {
            Log.e(logTag, "load app config from preferences error. " + e.getMessage(), e);
        }

        try {
            // Builds data directory + "/data/" + package name + "/reaperfiles/", ending in a slash
            // so callers can append file names.
            otherAppDataPath = new StringBuilder(Environment.getDataDirectory().getAbsolutePath())
                    .append("/data/")
                    .append(context.getPackageName())
                    .append("/reaperfiles/")
                    .toString();

            File file = new File(otherAppDataPath);
            // A failed mkdirs is only logged; otherAppDataPath is still set.
            if (!file.exists() && !file.mkdirs()) {
                Log.e(logTag, "exception when init other app data file path");
            }

            ReaperLog.debug(logTag, "otherAppDataFilePath: " + otherAppDataPath);

        } catch (Exception e) {
            ReaperLog.error(logTag, "exception when init other app data file path", e);
        }
    }

    /**
     * Needs init's context and a non-null config, because config.toString() is called. It stores
     * the JSON both in memory and under "data", then records the save time that isConfigExpired
     * reads.
     */
    public synchronized void saveAppConfig(JSONObject config) {
        appConfig = config;
        SharedPreferences prefs = context.getSharedPreferences(
                "ReaperAppConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("data", config.toString());
        editor.commit();
        lastAppConfigUpdate = System.currentTimeMillis();
        SharedPreferences prefs_update_manage = context
                .getSharedPreferences("ConfigUpdate",
                        Context.MODE_PRIVATE);
        prefs_update_manage.edit()
                .putLong("AppLastUpdateTimestamp",
                        System.currentTimeMillis()).commit();
    }

    public synchronized void saveServerConfig(
            JSONArray serverConfig) {
        // Resets every item and clears the "reaper" file, so a key missing from the new array
        // returns to its default and stays there after the next init.
        resetServerConfig();
        SharedPreferences prefs = context.getSharedPreferences("reaper",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        int length = serverConfig.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject configItem = serverConfig.getJSONObject(i);
                String configKey = "";
                String configValue = "";
                // Each element is expected to hold one key; if it holds several, only the last one
                // the iterator returns is used.
                for (Iterator it = configItem.keys(); it.hasNext(); ) {
                    Object key = it.next();
                    configKey = key.toString();
                }
                // An empty object leaves configKey as "", so get throws JSONException and the
                // element is skipped with a warning. A non-object element is skipped the same way.
                configValue = configItem.get(configKey).toString();
                editor.putString(configKey, configValue);
                // Example: {"UpdateInterval":"120"} is written to the editor and sets
                // updateInterval to 120 right away.
                ConfigStorage.getInstance().dispatchConfigValue(
                        configKey, configValue);
            } catch (JSONException e) {
                ReaperLog.warn(logTag, e.getMessage());
            }
        }
        editor.commit();
        // Recording the time here restarts the isUpdateExpired interval from this save.
        lastConfigUpdate = System.currentTimeMillis();
        SharedPreferences prefs_update_manage = context
                .getSharedPreferences("ConfigUpdate",
                        Context.MODE_PRIVATE);
        prefs_update_manage.edit()
                .putLong("LastUpdateTimestamp", System.currentTimeMillis())
                .commit();
    }

    /**
     * Splits the value on commas and feeds each piece to the first item that accepts the key. For
     * single-value items the last piece wins, e.g. "120,240" ends at 240. A key that no item
     * accepts is ignored.
     */
    private void dispatchConfigValue(String configKey, String configValue) {
        String[] valueList = configValue.split(",");
        for (ConfigItem configItem : configItems) {
            if (configItem.accepts(configKey)) {
                for (String value : valueList) {
                    configItem.load(configKey, value);
                }
                // Stops at the first match, so only one item ever receives a key.
                break;
            }
        }
    }

    // 重置服务器配置信息
    private void resetServerConfig() {
        ReaperLog.info(logTag, "ServerConfigStorage is Reset");
        // Before init the list is empty, so this does nothing.
        Iterator<ConfigItem> it = configItems.iterator();
        while (it.hasNext()) {
            it.next().reset();
        }
    }

    public boolean shouldCompress(int length) {
        return compressConfig.shouldCompress(length);
    }

    public int getDispatchNumber(EventLevel eventLevel) {
        return dispatchConfig.getDispatchNumber(eventLevel);
    }

    public EventLevel getEventPriority(String category, String action) {
        return eventPriority.getEventPriority(category, action);
    }

    public Object getAppConfigValue(String key) {
        // Reads the field into a local once, so the null check and the lookup use the same object
        // even if saveAppConfig replaces it meanwhile.
        JSONObject config = appConfig;
        if (config == null) {
            return null;
        }

        try {
            // A missing key throws JSONException here, which is logged and returned as null.
            return config.get(key);
        } catch (JSONException exception) {
            ReaperLog.error(logTag, "get app online configuration exception", exception);
            return null;
        }
    }

    /**
     * Setting this to true makes the next expiry checks report true until it is set back to false.
     */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public boolean isReportable(String category, String action, double value) {
        return eventNotSend.isReportable(category, action, value);
    }

    public boolean isDispatchAllowed(EventLevel eventLevel) {
        return dispatchConfig.isDispatchAllowed(eventLevel);
    }

    public int getAddSessionInterval() {
        return addSessionInterval.getInterval();
    }

    public String getConfigServerUrl() {
        return configServerUrl.getServerUrl();
    }

    public int getHttpTimeout() {
        return httpTimeout.getTimeout();
    }

    public boolean useLocalUrl() {
        return localUrl.getLocalUrl();
    }

    public long getLastAppConfigUpdate() {
        return lastAppConfigUpdate;
    }

    public String getOtherAppDataPath() {
        return otherAppDataPath;
    }

    public ConcurrentLinkedQueue getOtherAppInfos() {
        return otherAppInfo.getAppInfos();
    }

    public int getSendType() {
        return sendType.getSendType();
    }

    public String[] getServerIps() {
        return serverIps.getServerIps();
    }

    public String getServerUrl() {
        return serverUrl.getServerUrl();
    }

    public boolean isAnalysisSend() {
        return analysisSend.getAnalysisSend();
    }

    public boolean canUseIp() {
        return canIp.getCanIp();
    }

    public boolean isSdkEnabled() {
        return sdkEnable.getSdkEnabled();
    }

    public boolean isAdditionLogItemEnabled() {
        return additionLogItem.getEnabled();
    }

    public boolean useHttps() {
        return useHttps.isUseHttps();
    }

    public boolean isAppUsageDue() {
        long now = System.currentTimeMillis();
        // Unlike the expiry checks, a negative delta (clock set back) counts as not due.
        long delta = now - lastAppUsageTrack;
        //转换成毫秒后比较
        return delta > appUsageInterval.getAppUsageInterval() * 3600000L;
    }

    public boolean isInstalledAppDue() {
        long now = System.currentTimeMillis();
        long delta = now - lastInstalledAppTrack;
        //转换成毫秒后比较
        return delta > installedAppInterval.getInstalledAppInterval() * 3600000L;
    }

    /**
     * Stores now both in memory and in "ConfigUpdate", so the next isAppUsageDue and the next init
     * see it. It needs init's context.
     */
    public void markAppUsageTracked() {
        lastAppUsageTrack = System.currentTimeMillis();
        SharedPreferences prefs_update_manage = context
                .getSharedPreferences("ConfigUpdate",
                        Context.MODE_PRIVATE);
        prefs_update_manage.edit()
                .putLong("TrackAppUsageTime", lastAppUsageTrack)
                .commit();
    }

    /**
     * Stores now both in memory and in "ConfigUpdate" for isInstalledAppDue and later inits. It
     * needs init's context.
     */
    public void markInstalledAppTracked() {
        lastInstalledAppTrack = System.currentTimeMillis();
        SharedPreferences prefs_update_manage = context
                .getSharedPreferences("ConfigUpdate",
                        Context.MODE_PRIVATE);
        prefs_update_manage.edit()
                .putLong("TrackInstalledAppTime", lastInstalledAppTrack)
                .commit();
    }
}
