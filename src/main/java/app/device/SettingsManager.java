package app.device;

import android.content.SharedPreferences;

import applog.AppLogInstance;

/**
 * The options the tracker was initialised with and its preferences store.
 */
public class SettingsManager {
    public final AppLogInstance initConfig;
    /**
     * In TrackerCore this is the store named by the config's storeName.
     */
    public final SharedPreferences preferences;

    public SettingsManager(AppLogInstance initConfig, SharedPreferences preferences) {
        this.initConfig = initConfig;
        this.preferences = preferences;
    }
}
