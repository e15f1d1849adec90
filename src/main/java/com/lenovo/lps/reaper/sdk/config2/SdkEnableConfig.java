/*
 * Holds the SDKEnable switch, on by default and after reset, which load sets from the configured
 * text.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class SdkEnableConfig implements ConfigItem {

    public static final String TAG = "p";

    // default enabled
    public boolean sdkEnabled = true;

    @Override
    public void reset() {
        sdkEnabled = true;
    }

    @Override
    public void load(String key, String value) {
        try {
            // Only a case-insensitive "true" keeps it enabled; any other value, including
            // malformed text, disables it, since parseBoolean does not throw.
            sdkEnabled = Boolean.parseBoolean(value);
            Logger.debug(TAG, key + ":" + sdkEnabled);
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "SDKEnable".equals(key);
    }

    public boolean getSdkEnabled() {
        return sdkEnabled;
    }
}
