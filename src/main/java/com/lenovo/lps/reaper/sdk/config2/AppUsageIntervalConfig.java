/*
 * Holds the number of hours between app-usage tracking runs, 12 by default. ConfigStorage routes
 * the "AppUsageInterval" key here, and isAppUsageDue multiplies the value by 3600000 to get
 * milliseconds.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.ReaperLog;

// 间隔小时数
// 多少小时更新一次app使用情况
public class AppUsageIntervalConfig implements ConfigItem {
    public static final String logTag = "u";
    public int appUsageInterval = 12;// 间隔12个小时

    public AppUsageIntervalConfig() {

    }

    @Override
    public void reset() {
        appUsageInterval = 12;
    }

    @Override
    public void load(String key, String val) {
        try {
            // A non-numeric value is only logged and keeps the previous interval, which is 12
            // after a reset.
            appUsageInterval = Integer.parseInt(val);
            ReaperLog.verbose(logTag, key + ":" + appUsageInterval);
        } catch (NumberFormatException e) {
            ReaperLog.error(logTag, "Wrong Value: " + val, e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "AppUsageInterval".equals(key);
    }

    public int getAppUsageInterval() {
        return appUsageInterval;
    }
}
