/*
 * Holds the CanIp flag, false by default and after reset, which load sets from the configured
 * text.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class CanIpConfig implements ConfigItem {

    public boolean canIp = false;

    @Override
    public void reset() {
        this.canIp = false;
    }

    @Override
    public void load(String key, String value) {
        try {
            // Any text other than a case-insensitive "true" turns the flag off.
            canIp = Boolean.parseBoolean(value);
        } catch (Exception e) {
            Logger.debug("CanIPConfig", "", e);
        }

    }

    @Override
    public boolean accepts(String key) {
        return "CanIp".equals(key);
    }

    public boolean getCanIp() {
        return canIp;
    }
}
