package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object over the platform's org.json parser. Its entries sit in {@link #map}: nested
 * objects as JsonConfig, arrays as {@link JsonArrayWrapper}, JSON null as {@link #NULL}, numbers
 * as org.json reads them (whole numbers as Integer, or Long when they do not fit).
 */
public class JsonConfig {

    /** The JSON null value; {@code NULL.equals(null)} is true, as in org.json. */
    public static final Object NULL = JSONObject.NULL;

    public final Map<String, Object> map = new LinkedHashMap<>();

    public JsonConfig() {
    }

    public JsonConfig(String json) throws JsonConfigException {
        if (json == null) {
            throw new JsonConfigException("null JSON text");
        }
        try {
            fill(this, new JSONObject(json));
        } catch (JSONException e) {
            throw new JsonConfigException(e.getMessage());
        }
    }

    static JsonConfig fill(JsonConfig target, JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.map.put(key, wrap(source.opt(key)));
        }
        return target;
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return fill(new JsonConfig(), (JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JsonArrayWrapper wrapper = new JsonArrayWrapper();
            for (int i = 0; i < array.length(); i++) {
                wrapper.values.add(wrap(array.opt(i)));
            }
            return wrapper;
        }
        return value;
    }

    static Object unwrap(Object value) throws JSONException {
        if (value instanceof JsonConfig) {
            return ((JsonConfig) value).toJSONObject();
        }
        if (value instanceof JsonArrayWrapper) {
            return ((JsonArrayWrapper) value).toJSONArray();
        }
        return value;
    }

    JSONObject toJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            object.put(entry.getKey(), unwrap(entry.getValue()));
        }
        return object;
    }

    /** The value under key, or null when the key is absent. */
    public Object opt(String key) {
        return map.get(key);
    }

    public Object get(String key) throws JsonConfigException {
        Object value = map.get(key);
        if (value == null) {
            throw new JsonConfigException("No value for " + key);
        }
        return value;
    }

    public JsonArrayWrapper optJsonArray(String key) {
        Object value = map.get(key);
        return value instanceof JsonArrayWrapper ? (JsonArrayWrapper) value : null;
    }

    public JsonConfig getJsonObject(String key) throws JsonConfigException {
        Object value = get(key);
        if (!(value instanceof JsonConfig)) {
            throw new JsonConfigException("Value at " + key + " is not a JSON object");
        }
        return (JsonConfig) value;
    }

    public JsonArrayWrapper getJsonArray(String key) throws JsonConfigException {
        Object value = get(key);
        if (!(value instanceof JsonArrayWrapper)) {
            throw new JsonConfigException("Value at " + key + " is not a JSON array");
        }
        return (JsonArrayWrapper) value;
    }

    public JsonConfig put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Iterator<String> keys() {
        return map.keySet().iterator();
    }

    /** The JSON text of this object, nested objects and arrays included. */
    @Override
    public String toString() {
        try {
            return toJSONObject().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
