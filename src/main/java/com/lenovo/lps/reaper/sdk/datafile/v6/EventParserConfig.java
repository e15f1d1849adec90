package com.lenovo.lps.reaper.sdk.datafile.v6;

/** How many records one EventParser.parse takes at most. */
public class EventParserConfig {
    /**
     * Caps the records per parse; zero or negative gives an empty batch.
     */
    public int maxEvents;

    public EventParserConfig(int maxEvents) {
        this.maxEvents = maxEvents;
    }
}
