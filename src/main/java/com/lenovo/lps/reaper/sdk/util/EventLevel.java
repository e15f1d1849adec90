package com.lenovo.lps.reaper.sdk.util;

/**
 * Event priority: LV0 goes out at once, LV1 waits for a batch. The ordinal indexes the per-level
 * arrays of the config and is what the event table stores.
 */
public enum EventLevel {
    /**
     * Add new levels only at the end: the ordinal is stored in the event table and indexes the
     * per-level config arrays.
     */
    LV0,
    LV1
}
