package app.device;

import java.util.HashMap;

public final class MapUtils {
    /**
     * Returns a mutable raw HashMap with a single entry, so callers may add more keys.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** The name the account server client calls {@link #singletonMap} by. */
    public static HashMap mapOf(String key, String value) {
        return singletonMap(key, value);
    }
}
