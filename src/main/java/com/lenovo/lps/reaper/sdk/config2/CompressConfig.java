/*
 * Decides whether a payload should be compressed by comparing its length with a threshold chosen
 * by the current network type. load stores each parsed number under the key it arrives with. The
 * constructor calls reset, so a new instance starts at 2 for 2G, 2 for 3G/4G and 3 for Wi-Fi.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.o.NetworkStatus;
import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * 数据压缩配置:
 * 
 */
public final class CompressConfig implements ConfigItem {

    public static final String TAG = "f";

    public int compress2G;
    public int compress3G4G;
    public int compressWifi;

    public CompressConfig() {
        this.reset();
    }

    @Override
    public void reset() {
        compress2G = 2;
        compress3G4G = 2;
        compressWifi = 3;
    }

    @Override
    public void load(String key, String value) {
        try {
            int compress = Integer.parseInt(value);
            if (key.equals("Compress2G")) {
                compress2G = compress;
            } else if (key.equals("Compress3G4G")) {
                compress3G4G = compress;
            } else {
                compressWifi = compress;
            }
            Logger.debug(TAG, key + ":" + compress);
        } catch (Exception e) {
            Logger.debug(TAG, "Wrong Value: " + value, e);
        }
    }

    /**
     * 根据负载大小，判断是否需要压缩
     * 
     */
    public boolean shouldCompress(int length) {
        boolean compressing = false;
        // Type 2 means Wi-Fi, 3 means 3G/4G and 4 means 2G, and any other type never compresses. A
        // threshold at or below zero turns compression off. With Wi-Fi at 3, a length of 3
        // compresses and a length of 2 does not.
        switch (NetworkStatus.getNetworkType()) {
        case 2:
            // Wi-Fi
            compressing = compressWifi > 0 && length >= compressWifi;
            break;
        case 3:
            // 3G/4G
            compressing = compress3G4G > 0 && length >= compress3G4G;
            break;
        case 4:
            // 2G
            compressing = compress2G > 0 && length >= compress2G;
            break;
        default:
            break;
        }
        return compressing;
    }

    @Override
    public boolean accepts(String key) {
        return "Compress2G".equals(key)
                || "Compress3G4G".equals(key)
                || "CompressWifi".equals(key);
    }

}
