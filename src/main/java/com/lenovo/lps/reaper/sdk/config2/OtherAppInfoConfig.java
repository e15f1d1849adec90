/*
 * Turns colon-separated config values describing other apps into SessionInfo objects held in a
 * concurrent queue. Each valid value appends one entry, and reset empties the queue. getAppInfos
 * returns the queue field itself, not a copy.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.info.SessionInfo;
import com.lenovo.lps.reaper.sdk.util.Logger;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OtherAppInfoConfig implements ConfigItem {

    public ConcurrentLinkedQueue appInfos = new ConcurrentLinkedQueue();

    /**
     * 清空缓存的应用信息
     */
    @Override
    public void reset() {
        appInfos.clear();
    }


    @Override
    public void load(String key, String value) {
        Logger.info("OtherAppInfoConfig", "save: " + value);

        SessionInfo info;
        String[] vlist = value.split(":");
        // Expects exactly five fields: app id, app version, device id, platform and version code,
        // as in "abc:1.0:dev1:2:30". split drops trailing empty fields, so a value that ends with
        // an empty field fails this count.
        if (vlist == null || vlist.length != 5) {
            Logger.warn("OtherAppInfoConfig",
                        "invalid configuration : " + value);
            return;
        }

        if (vlist[0].length() == 0) {
            Logger.warn("OtherAppInfoConfig", "invalid app token.");
            return;
        }
        int platform = -1;
        int version = 0;
        try {
            // An empty platform field keeps -1, but a non-numeric version drops the whole entry.
            if (vlist[3].length() > 0) {
                platform = Integer.parseInt(vlist[3]);
            }
            version = Integer.parseInt(vlist[4]);
        } catch (Exception e) {
            Logger.warn("OtherAppInfoConfig",
                        "invalid app version code: "
                                + value);
            return;
        }

        info = new SessionInfo();
        info.setAppId(vlist[0]);
        info.setAppVersion(vlist[1]);
        info.setDeviceId(vlist[2]);
        info.setPlatform(platform);
        info.setSdkVersion(version);

        // Duplicates are not checked, so loading the same value twice queues two entries.
        appInfos.add(info);
    }

    @Override
    public boolean accepts(String key) {
        return "OtherAPPInfo".equals(key);
    }

    public ConcurrentLinkedQueue getAppInfos() {
        return appInfos;
    }
}
