package app.device;

import api.Callback;

/**
 * addValue and addCallback have empty bodies, so values and callbacks passed to them are discarded.
 */
public class ReportStub {
    public static void addValue(String key, Object value) {
    }

    public static void addCallback(String key, Callback callback) {
    }

    /** The name the game's Helper calls {@link #addCallback} by. */
    public static void post(String key, Callback callback) {
        addCallback(key, callback);
    }
}
