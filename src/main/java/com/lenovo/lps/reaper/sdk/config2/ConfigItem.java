/*
 * Contract for one configuration entry: accepts picks keys, load stores values, reset restores
 * defaults.
 */
package com.lenovo.lps.reaper.sdk.config2;

/**
 * 单条配置项
 */
public interface ConfigItem {

    void reset();

    void load(String key, String value);

    boolean accepts(String key);

}
