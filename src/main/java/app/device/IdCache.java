package app.device;

import android.content.SharedPreferences;

import org.json.JSONException;

/**
 * Keeps each device id in the tracker's store, so that an id that can't be read any more (a
 * permission taken back, say) is still the one reported.
 */
public class IdCache {
    public final SharedPreferences prefs;

    public IdCache(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The remote value if there is one, else the local one; that value is stored. With neither,
     * the stored value comes back.
     */
    public <T> T resolve(T remote, T local, IdCacheHandler<T> handler) throws JSONException {
        // Remote wins even when it is empty. With remote "" and local "abc", value is "", so the
        // stored id or "" comes back and "abc" is lost.
        T value = remote != null ? remote : local;
        if (handler.isEmpty(value)) {
            T stored = handler.load();
            return stored != null ? stored : value;
        }
        // Only non-empty values reach save, so an id that can't be read never overwrites the
        // stored one.
        handler.save(value);
        return value;
    }
}
