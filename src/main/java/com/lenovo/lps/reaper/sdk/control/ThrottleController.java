package com.lenovo.lps.reaper.sdk.control;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;

/**
 * Interval sending (send type 2): one send per task interval (lenovo:taskInterval), timed from
 * the last send kept in the runtime preferences.
 */
public final class ThrottleController {
    public static ThrottleController instance = new ThrottleController();

    public static ThrottleController getInstance() {
        return instance;
    }

    public boolean canSend() {
        ConfigManager config = ConfigManager.getInstance();
        // The interval must be in milliseconds to match currentTimeMillis; a send exactly one
        // interval later is allowed.
        return System.currentTimeMillis() - config.getLastTaskTime() >= config.getTaskInterval();
    }

    public void recordSend() {
        // canSend records nothing; call this after each send or the next check passes again.
        ConfigManager.getInstance().markTaskTime();
    }
}
