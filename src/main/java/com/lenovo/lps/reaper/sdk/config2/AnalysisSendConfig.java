/*
 * Holds the AnalysisSend flag, false by default and after reset, which load sets from the
 * configured text.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

public class AnalysisSendConfig implements ConfigItem {

    public boolean analysisSend = false;

    @Override
    public void reset() {
        this.analysisSend = false;
    }

    @Override
    public void load(String key, String value) {
        try {
            // Only a case-insensitive "true" turns it on; any other text turns it off rather than
            // keeping the old value.
            analysisSend = Boolean.parseBoolean(value);
        } catch (Exception e) {
            Logger.debug("AnalysisStatusConfig", "", e);
        }

    }

    @Override
    public boolean accepts(String key) {
        return "AnalysisSend".equals(key);
    }

    public boolean getAnalysisSend() {
        return analysisSend;
    }
}
