package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.ReaperLog;
import com.lenovo.lps.reaper.sdk.util.StringUtils;

public class ServerIpConfig implements ConfigItem {
    public String[] serverIps = null;

    public ServerIpConfig() {

    }

    @Override
    public void reset() {
        serverIps = null;
    }

    @Override
    public void load(String key, String val) {
        try {
            String[] ips = val.split(
                    "\u0001");
            if (ips == null || ips.length <= 0
                    || !StringUtils.isValidIps(ips)) {
                return;
            }
            serverIps = ips;
            ReaperLog.verbose("ServerIpConfig", "serverIps is ok!");
        } catch (Exception e) {
            ReaperLog.error("ServerIpConfig", "", e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "ServerIp".equals(key);
    }

    public String[] getServerIps() {
        return serverIps;
    }

}
