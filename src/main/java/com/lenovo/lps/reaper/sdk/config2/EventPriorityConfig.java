package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class EventPriorityConfig implements ConfigItem {

    public static final String TAG = "k";

    public ConcurrentHashMap priorityMap = new ConcurrentHashMap();

    public EventLevel getEventPriority(String event, String formatString) {
        if (ConfigManager.getInstance().isModeEnabled()) {
            return EventLevel.LV0;
        }
        Integer prio = null;
        try {
            HashMap filters = (HashMap) priorityMap.get(event);
            if (filters == null) {
                // 事件优先级默认lv1
                return EventLevel.LV1;
            }
            prio = (Integer) filters.get("#Ignore#");
            if (prio == null)
                prio = (Integer) filters.get(formatString);
        } catch (Exception e) {
        }
        // 优先级未赋值的情况下，根据默认处理规则，赋值为优先级1
        if (prio == null)
            prio = 1;
        return prio == 0 ? EventLevel.LV0 : EventLevel.LV1;
    }

    @Override
    public void reset() {
        priorityMap.clear();
    }

    @Override
    public boolean accepts(String key) {
        return "EventPriority".equals(key);
    }

    @Override
    public void load(String name, String value) {
        String[] vars = value.split("\u0001");
        try {
            int prio = Integer.parseInt(vars[0]);
            String event = vars[1];
            String formatString = vars[2];

            if (priorityMap.containsKey(event)) {
                ((HashMap) priorityMap.get(event)).put(formatString, prio);
            } else {
                HashMap filters = new HashMap();
                filters.put(formatString, prio);
                priorityMap.put(event, filters);
            }
            Logger.debug(TAG, name + " Prio:" + prio + " " + event + ":"
                    + formatString);
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage(), e);
        }
    }

}
