/*
 * Holds the SendType number, -1 by default and after reset, which load parses as an integer.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class SendTypeConfig implements ConfigItem {


    public int sendType = -1;

    @Override
    public void reset() {
        this.sendType = -1;
    }

    @Override
    public void load(String key, String value) {
        try {
            // A non-numeric value throws, is logged, and leaves the current send type unchanged.
            this.sendType = Integer.parseInt(value);
            Logger.debug("SendTypeConfig", key + ":" + value);
        } catch (Exception e) {
            Logger.debug("SendTypeConfig", e.getMessage(), e);
        }

    }

    @Override
    public boolean accepts(String key) {
        return "SendType".equals(key);
    }

    public int getSendType() {
        return sendType;
    }

}
