package app.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Calls each privacy-sensitive API once per process and hands its value out again after that.
 */
public class PrivacyApiCache {
    private static PrivacyApiCache instance;
    private final Map<String, String> values = new HashMap<>();

    /**
     * context is unused; there is one instance per process whatever context is passed.
     */
    public static synchronized PrivacyApiCache getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacyApiCache();
        }
        return instance;
    }

    /**
     * The value api gave before, else what provider reads now; a null value is asked for again
     * next time.
     */
    public synchronized String call(String api, Callable<String> provider) throws Exception {
        // The method is synchronized, so a provider is never run twice at once for a missing
        // value. A provider exception propagates and nothing is stored.
        String value = values.get(api);
        if (value == null) {
            value = provider.call();
            // Only non-null values are kept, so an API that gave null is called again next time.
            if (value != null) {
                values.put(api, value);
            }
        }
        return value;
    }
}
