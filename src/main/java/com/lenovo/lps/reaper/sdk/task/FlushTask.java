package com.lenovo.lps.reaper.sdk.task;

/**
 * A forced save with no event of its own: writes the cached events to the database.
 */
public class FlushTask extends EventSaveTask {
    public FlushTask() {
        // true is the force flag; there is no event of its own to add.
        super(true);
    }
}
