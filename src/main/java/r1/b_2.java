package r1;

import json.JsonArrayWrapper;
import json.JsonConfig;
import json.JsonConfigException;

/**
 * The JSON object LenovoSetLoader reads its settings from, over {@link JsonConfig}: h = optBoolean,
 * n = opt (arrays as {@link a_2}), d = get.
 */
public class b_2 extends JsonConfig {

    public b_2(String json) throws JsonConfigException {
        super(json);
    }

    public boolean h(String key, boolean defaultValue) {
        Object value = opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equalsIgnoreCase(String.valueOf(value)) || "false".equalsIgnoreCase(String.valueOf(value))) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        return defaultValue;
    }

    public Object n(String key) {
        Object value = opt(key);
        return value instanceof JsonArrayWrapper ? new a_2(((JsonArrayWrapper) value).list) : value;
    }

    public Object d(String key) throws JsonConfigException {
        return get(key);
    }
}
