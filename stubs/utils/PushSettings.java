/*
 * Stand-in for the push SDK's settings (utils.PushSettings), which aren't served: keeps its flags in
 * the application's shared preferences, so they outlast the process.
 */
package utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class PushSettings {

    private static final PushSettings INSTANCE = new PushSettings();

    public static PushSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("push_settings", Context.MODE_PRIVATE);
    }

    public boolean hasDefaultChannelCreated() {
        return prefs().getBoolean("default_channel_created", false);
    }

    public void setDefaultChannelCreated(boolean created) {
        prefs().edit().putBoolean("default_channel_created", created).apply();
    }
}
