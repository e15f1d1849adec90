/*
 * Holds the AppUpdateInterval setting, 360 by default and after reset, stored exactly as parsed
 * with no change of unit.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class AppUpdateIntervalConfig implements ConfigItem {

    public static final String TAG = "d";

    public int interval = 360;

    @Override
    public void reset() {
        interval = 360;
    }

    @Override
    public void load(String key, String value) {
        try {
            // A non-numeric value leaves the current interval in place; zero and negative numbers
            // are stored as given.
            interval = Integer.parseInt(value);
            Logger.debug(TAG, key + ":" + interval);
        } catch (NumberFormatException e) {
            Logger.debug(TAG, "Wrong Value: " + value, e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "AppUpdateInterval".equals(key);
    }

    public int getInterval() {
        return interval;
    }

}
