package com.lenovo.lps.reaper.sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The parameters of one event: up to four named values in slots 1 to 4, and free extras. Its text
 * form (toString, fromString) is how the event table stores it and how it is uploaded.
 */
public class ParamMap {
    public static final int MAX_SLOTS = 4;
    /**
     * One longer than MAX_SLOTS so slots 1 to 4 index directly; index 0 is never used.
     */
    public String[] names = new String[MAX_SLOTS + 1];
    public String[] values = new String[MAX_SLOTS + 1];
    public HashMap<String, String> extras = new HashMap<>();

    /** False, and nothing kept, for a slot outside 1 to 4 or a null name. */
    public boolean put(int slot, String name, String value) {
        if (slot < 1 || slot > MAX_SLOTS || name == null) {
            return false;
        }
        names[slot] = name;
        // A null value is allowed and replaces any earlier value in the slot.
        values[slot] = value;
        return true;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void putExtras(HashMap<String, String> map) {
        extras.putAll(map);
    }

    /** {"1":{"name":..,"value":..},..,"extras":{..}} */
    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            for (int i = 1; i <= MAX_SLOTS; i++) {
                if (names[i] != null) {
                    // Unnamed slots are left out; a null value makes JSONObject.put drop the key,
                    // and fromString reads the missing "value" back as null.
                    json.put(String.valueOf(i), new JSONObject().put("name", names[i]).put("value", values[i]));
                }
            }
            return json.put("extras", new JSONObject(extras)).toString();
        } catch (JSONException e) {
            // On failure the text is "{}", which fromString reads back as an empty map.
            return "{}";
        }
    }

    public static ParamMap fromString(String text) {
        ParamMap map = new ParamMap();
        try {
            // Malformed text gives a map with what was read so far instead of an exception; the
            // result is never null.
            JSONObject json = new JSONObject(text);
            for (int i = 1; i <= MAX_SLOTS; i++) {
                JSONObject slot = json.optJSONObject(String.valueOf(i));
                if (slot != null) {
                    // getString throws on a slot without a name, which skips every slot and extra
                    // after it; earlier ones stay.
                    map.put(i, slot.getString("name"), slot.optString("value", null));
                }
            }
            JSONObject extras = json.optJSONObject("extras");
            if (extras != null) {
                for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
                    String key = it.next();
                    map.extras.put(key, extras.getString(key));
                }
            }
        } catch (JSONException e) {
            // 无法解析时返回空参数
        }
        return map;
    }
}
