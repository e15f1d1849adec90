package app.device;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the sensitive loader takes its ids from, and whether SIM serials are left out.
 */
public class DeviceParams {
    /**
     * Typed Object, although the constructor only takes a SensitiveInfoProvider.
     */
    public final Object sensitiveProvider;
    public boolean simSerialDisabled;

    public DeviceParams(SensitiveInfoProvider sensitiveProvider) {
        this.sensitiveProvider = sensitiveProvider;
    }

    /**
     * Puts value under key unless it is empty.
     */
    public static void putString(JSONObject json, String key, String value) throws JSONException {
        // Null and "" are both skipped, so the key is left out rather than put empty.
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
