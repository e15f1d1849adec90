package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;
import java.util.HashMap;
import java.util.Map;

public class EventNotSendConfig implements ConfigItem {

    public static final String TAG = "j";
    public Map ignoreRules = new HashMap();

    public boolean isReportable(String event, String formatString, double value) {
        HashMap filters = (HashMap) ignoreRules.get(event);
        if (filters != null
                && (filters.containsKey("#Ignore#") || filters
                        .containsKey(formatString))) {
            boolean ignore = false;
            String dataValue = (String) filters.get("#Ignore#");
            String formatValue = (String) filters.get(formatString);
            try {
                if (dataValue != null) {
                    ignore = dataValue.equals("#Ignore#")
                            || dataValue.equals(String.valueOf(value));
                } else if (formatValue != null) {
                    ignore = formatValue.equals("#Ignore#")
                            || formatValue.equals(String.valueOf(value));
                }
            } catch (Exception e) {
                ignore = false;
            }
            if (ignore) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        ignoreRules.clear();
    }

    @Override
    public void load(String key, String value) {
        try {
            String[] vars = value.split("\u0001");
            String event = vars[0];
            String formatString = vars[1];
            String prio = vars[2];

            if (ignoreRules.get(event) == null) {
                HashMap filters = new HashMap();
                filters.put(formatString, prio);
                ignoreRules.put(event, filters);
            } else {
                ((HashMap) ignoreRules.get(event)).put(formatString, prio);
            }

            if (Logger.isDebugEnabled()) {
                Logger.debug(TAG, "No Report Event: " + event + ":" + formatString
                        + ":" + prio);
            }

        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "EventNotSend".equals(key);
    }
}
