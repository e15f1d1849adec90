/*
 * Holds whether HTTPS is used, true by default. Any "UseHttps" value other than "true" in any
 * letter case sets it to false.
 */
package com.lenovo.lps.reaper.sdk.config2;

// 是否使用https
public class UseHttpsConfig implements ConfigItem {

    public boolean useHttps = true;

    @Override
    public void reset() {
        useHttps = true;
    }

    @Override
    public void load(String key, String val) {
        try {
            useHttps = Boolean.parseBoolean(val);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean accepts(String key) {
        return "UseHttps".equals(key);
    }

    public boolean isUseHttps() {
        return useHttps;
    }

}
