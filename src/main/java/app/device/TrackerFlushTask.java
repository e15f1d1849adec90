/*
 * Runnable that flushes the tracker unless it is stopped, has no session state, or background
 * sending is turned off by its flag or preference.
 */
package app.device;

public class TrackerFlushTask implements Runnable {
    public final TrackerCore tracker;

    public TrackerFlushTask(TrackerCore tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        SessionState s = tracker.isStopped() ? null : tracker.engine.sessionState;
        if (s != null && !s.backgroundSendDisabled && !s.prefs.getBoolean("enter_background_not_send", false)) {
            tracker.flush();
        }
    }
}
