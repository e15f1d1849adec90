/*
 * Holds a last value starting at -1 and a count starting at zero.
 */
package app.device;

import api.EventSource;

public class RangeState {

    public long lastValue = -1;
    public long count = 0;

    public RangeState(EventSource source, String key) {
    }
}
