package json;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array whose items sit in {@link #values} (also reachable as {@link #list}): objects as
 * {@link JsonConfig}, arrays as JsonArrayWrapper, other values as org.json reads them.
 */
public class JsonArrayWrapper {

    public final List<Object> values = new ArrayList<>();

    /** The same list as {@link #values}. */
    public final List<Object> list = values;

    public Object get(int index) {
        return values.get(index);
    }

    public JsonConfig getObject(int index) throws JsonConfigException {
        Object value = index >= 0 && index < values.size() ? values.get(index) : null;
        if (!(value instanceof JsonConfig)) {
            throw new JsonConfigException("Value at " + index + " is not a JSON object");
        }
        return (JsonConfig) value;
    }

    public JsonConfig getJsonObject(int index) throws JsonConfigException {
        return getObject(index);
    }

    JSONArray toJSONArray() throws JSONException {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(JsonConfig.unwrap(value));
        }
        return array;
    }

    /** The JSON text of this array. */
    @Override
    public String toString() {
        try {
            return toJSONArray().toString();
        } catch (JSONException e) {
            return "[]";
        }
    }
}
