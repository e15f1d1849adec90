/*
 * Holds the HTTP timeout, stored in seconds with a default of 300, and returns it in milliseconds.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class HttpTimeoutConfig implements ConfigItem {

    public static final String TAG = "l";

    public int timeout = 300; // Second

    @Override
    public void reset() {
        timeout = 300;
    }

    @Override
    public void load(String key, String value) {
        try {
            timeout = Integer.parseInt(value);
            Logger.debug(TAG, key + ":" + timeout);
        } catch (NumberFormatException e) {
            Logger.debug(TAG, "Wrong Value: " + value, e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "HttpTimeout".equals(key);
    }

    public int getTimeout() {
        // The conversion happens on read, so the default 300 returns 300000; a parse failure in
        // load keeps the prior seconds value.
        return timeout * 1000;
    }

}
