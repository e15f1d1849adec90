package applog;

import app.device.TrackerCore;

/**
 * The default AppLog instance, and whether it has been initialised (it may be only once).
 */
public class AppLogConfig {
    /**
     * Created when the class loads; it does nothing until init is called on it.
     */
    public static AppLogCore defaultInstance = new TrackerCore();
    public static boolean initialized;
}
