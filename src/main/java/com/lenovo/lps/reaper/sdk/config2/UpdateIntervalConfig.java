/*
 * Holds the number of minutes between server configuration refreshes, 360 by default.
 * isUpdateExpired compares it with the minutes elapsed since the last saveServerConfig.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.ReaperLog;

// 间隔分钟数
// 多少分钟更新一次
public class UpdateIntervalConfig implements ConfigItem {
    public static final String logTag = "w";

    public int updateInterval = 360;// 时间间隔是360分钟，既6个小时

    public UpdateIntervalConfig() {

    }

    @Override
    public void reset() {
        updateInterval = 360;
    }

    @Override
    public void load(String key, String val) {
        try {
            // A non-numeric value is only logged and keeps the previous interval, which is 360
            // after a reset.
            updateInterval = Integer.parseInt(val);
            ReaperLog.verbose(logTag, key + ":" + updateInterval);
        } catch (NumberFormatException e) {
            ReaperLog.error(logTag, "Wrong Value: " + val, e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "UpdateInterval".equals(key);
    }

    public int getUpdateInterval() {
        return updateInterval;
    }
}
