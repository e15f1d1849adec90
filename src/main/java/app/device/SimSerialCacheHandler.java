/*
 * Caches SIM serial numbers by writing the array as a JSON array string and reading it back
 * element by element; an empty array counts as missing, so IdCache returns the stored one.
 */
package app.device;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores the SIM serial numbers as a JSON array.
 */
public class SimSerialCacheHandler extends IdCacheHandler<String[]> {
    public SimSerialCacheHandler(IdCache cache) {
        super(cache, "sim_serial_number");
    }

    @Override
    boolean isEmpty(String[] value) {
        return value == null || value.length == 0;
    }

    @Override
    String encode(String[] value) {
        return new JSONArray(Arrays.asList(value)).toString();
    }

    @Override
    String[] decode(String stored) throws JSONException {
        JSONArray array = new JSONArray(stored);
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            // For example, a stored ["a","b"] comes back as the two-element array {"a", "b"}.
            values[i] = array.getString(i);
        }
        return values;
    }
}
