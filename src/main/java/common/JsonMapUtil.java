/*
 * Turns a JSONObject into a flat HashMap from each of its keys to that key's value as a string.
 */
package common;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonMapUtil {

    /**
     * 把JSON对象的每个键值转为字符串Map
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives nested objects and arrays as their JSON text.
            map.put(key, json.optString(key));
        }
        return map;
    }
}
