/*
 * Keeps a session interval in milliseconds, 30000 by default and after reset, which load sets from
 * a value given in seconds under the key AddSessionInterval.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class AddSessionIntervalConfig implements ConfigItem {

    public static final String TAG = "a";

    public int interval = 30 * 1000; // Millisecond

    @Override
    public void reset() {
        interval = 30 * 1000;
    }

    @Override
    public void load(String name, String value) {
        try {
            // The input is in seconds, so "45" yields 45000; if the text does not parse, the old
            // interval is kept.
            interval = Integer.parseInt(value) * 1000;
            Logger.debug(TAG, name + ":" + interval);
        } catch (NumberFormatException e) {
            Logger.debug(TAG, "Wrong Value: " + value, e);
        }
    }

    @Override
    public boolean accepts(String name) {
        return "AddSessionInterval".equals(name);
    }

    public int getInterval() {
        return interval;
    }

}
