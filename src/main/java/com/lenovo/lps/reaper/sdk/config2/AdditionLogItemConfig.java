/*
 * Holds an on/off flag, true by default and after reset, which load sets from the value under the
 * key AdditionLogItemConfig.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class AdditionLogItemConfig implements ConfigItem {

    public static final String TAG = "b";

    public boolean enabled = true;

    @Override
    public void reset() {
        enabled = true;
    }

    @Override
    public void load(String key, String value) {
        try {
            // Boolean.parseBoolean never throws; any text other than a case-insensitive "true",
            // including null, gives false.
            enabled = Boolean.parseBoolean(value);
            Logger.debug(TAG, key + ":" + value);
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "AdditionLogItemConfig".equals(key);
    }

    public boolean getEnabled() {
        return enabled;
    }

}
