package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.db.Event;

/**
 * A forced save with no event of its own: writes the cached events to the database.
 */
public class FlushTask extends EventSaveTask {
    public FlushTask() {
        super(true);
    }

    @Override
    public Event getEvent() {
        return null;
    }
}
