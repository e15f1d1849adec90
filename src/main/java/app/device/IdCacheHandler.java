/*
 * Default handler for text ids: stores the value unchanged as a preference string under key, and
 * treats null or "" as empty so IdCache falls back to what is stored.
 */
package app.device;

import org.json.JSONException;

/**
 * Stores one kind of id in the IdCache's store under its key, as text.
 */
public class IdCacheHandler<T> {
    public final IdCache cache;
    public final String key;

    public IdCacheHandler(IdCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    boolean isEmpty(T value) {
        return value == null || "".equals(value);
    }

    String encode(T value) {
        // This cast holds only when T is String; handlers for other types override encode and
        // decode.
        return (String) value;
    }

    @SuppressWarnings("unchecked")
    T decode(String stored) throws JSONException {
        return (T) stored;
    }

    T load() throws JSONException {
        String stored = cache.prefs.getString(key, null);
        return stored == null ? null : decode(stored);
    }

    void save(T value) {
        cache.prefs.edit().putString(key, encode(value)).apply();
    }
}
