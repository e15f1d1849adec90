/*
 * Holds the LocalUrl flag, true by default and after reset, which load sets from the configured
 * text.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class LocalUrlConfig implements ConfigItem {

    public boolean localUrl = true;

    @Override
    public void reset() {
        this.localUrl = true;
    }

    @Override
    public void load(String key, String value) {
        try {
            // Any value other than a case-insensitive "true" switches it off.
            localUrl = Boolean.parseBoolean(value);
        } catch (Exception e) {
            Logger.debug("LocalUrlConfig", "", e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "LocalUrl".equals(key);
    }

    public boolean getLocalUrl() {
        return localUrl;
    }
}
