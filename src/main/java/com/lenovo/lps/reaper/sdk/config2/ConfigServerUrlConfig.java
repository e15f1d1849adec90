package com.lenovo.lps.reaper.sdk.config2;

import android.text.TextUtils;
import com.lenovo.lps.reaper.sdk.util.Logger;

public class ConfigServerUrlConfig implements ConfigItem {

    public String serverUrl = "https://config-server.example";

    @Override
    public void reset() {
        serverUrl = "https://config-server.example";
    }

    @Override
    public void load(String key, String value) {
        try {
            // Only a non-empty https address replaces the current URL; anything else leaves it
            // unchanged.
            if (!TextUtils.isEmpty(value) && value.startsWith("https://")) {
                serverUrl = value;
            }
        } catch (Exception e) {
            Logger.debug("ConServerUrlConfig", "", e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "ConfigServerUrl".equals(key);
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
