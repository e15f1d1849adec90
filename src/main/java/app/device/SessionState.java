package app.device;

import android.content.SharedPreferences;

/**
 * What decides whether the tracker may send when the app goes to the background.
 */
public class SessionState {
    public boolean backgroundSendDisabled;
    /**
     * In TrackerCore this is the same store the settings and the id cache use.
     */
    public final SharedPreferences prefs;

    public SessionState(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
