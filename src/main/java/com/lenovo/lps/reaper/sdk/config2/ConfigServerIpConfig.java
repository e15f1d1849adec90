package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.StringUtils;

public class ConfigServerIpConfig implements ConfigItem {
    @Override
    public void reset() {
    }

    @Override
    public void load(String key, String value) {
        try {
            String[] hosts = value.split("\u0001");
            if (hosts != null && hosts.length > 0) {
                StringUtils.setConfigServerIps(hosts);
            }
        } catch (Exception e) {
            Logger.debug("ConServerIpConfig", "", e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "ConfigServerIp".equals(key);
    }
}
