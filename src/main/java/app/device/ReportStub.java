package app.device;

import api.Callback;

/**
 * Both methods have empty bodies, so values and callbacks passed to them are discarded.
 */
public class ReportStub {
    public static void addValue(String key, Object value) {
    }

    public static void addCallback(String key, Callback callback) {
    }
}
