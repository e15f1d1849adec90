package com.lenovo.lps.reaper.sdk.config2;

import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.util.ReaperLog;

public class ServerUrlConfig implements ConfigItem {

    public String serverUrl = "https://stats.example";

    @Override
    public void reset() {
        serverUrl = "https://stats.example";
    }

    @Override
    public void load(String key, String val) {
        try {
            // Any other value is ignored and keeps the current URL, which is the default after a
            // reset.
            if (!TextUtils.isEmpty(val) && val.startsWith("https://")) {
                serverUrl = val;
            }
        } catch (Exception e) {
            ReaperLog.error("ServerUrlConfig", "", e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "ServerUrl".equals(key);
    }

    public String getServerUrl() {
        return serverUrl;
    }

}
