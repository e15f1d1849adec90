package com.lenovo.lps.reaper.sdk.report;

import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.info.SessionInfo;

import org.json.JSONException;

/**
 * Uploads the events of another app's database as DataReporter's records, each the event as the
 * stats server takes it; answers as DataReporter.
 */
public class EventReporter {
    /**
     * Each event becomes one JSON string. If any single event fails to convert, the whole batch
     * answers 0 and nothing is sent.
     */
    public int report(Event[] events, SessionInfo appInfo) {
        if (events == null || events.length == 0) {
            return -1;
        }
        String[] records = new String[events.length];
        try {
            for (int i = 0; i < events.length; i++) {
                records[i] = EventDispatcher.toJson(events[i]).toString();
            }
        } catch (JSONException e) {
            return 0;
        }
        // records is never empty here, so -1 can't come back from this call.
        return new DataReporter().report(records, appInfo);
    }
}
