package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;

/**
 * The test mode of the manifest (lenovo:isTestMode): while it is on, every event has the top
 * priority and goes out at once.
 */
public class ModeConfig {
    public boolean enabled;

    /** Runs after the app config has loaded. */
    public void init(Context context) {
        AppConfig appConfig = ConfigManager.getInstance().appConfig;
        // Without a loaded app config test mode is off, so running this too early leaves it off.
        this.enabled = appConfig != null && appConfig.testMode;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
