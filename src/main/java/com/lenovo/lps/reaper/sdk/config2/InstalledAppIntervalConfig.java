/*
 * Holds the number of hours between installed-app tracking runs, 24 by default. ConfigStorage
 * routes the "InstalledAppInterval" key here, and isInstalledAppDue converts the value to
 * milliseconds.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.ReaperLog;

// 间隔小时数
// 多少小时更新一次installed app
public class InstalledAppIntervalConfig implements ConfigItem {

    public static final String logTag = "v";
    public int installedAppInterval = 24;// 时间间隔是24小时

    public InstalledAppIntervalConfig() {

    }

    @Override
    public void reset() {
        installedAppInterval = 24;
    }

    @Override
    public void load(String key, String val) {
        try {
            // A non-numeric value is only logged and keeps the previous interval, which is 24
            // after a reset.
            installedAppInterval = Integer.parseInt(val);
            ReaperLog.verbose(logTag, key + ":" + installedAppInterval);
        } catch (NumberFormatException e) {
            ReaperLog.error(logTag, "Wrong Value: " + val, e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "InstalledAppInterval".equals(key);
    }

    public int getInstalledAppInterval() {
        return installedAppInterval;
    }

}
