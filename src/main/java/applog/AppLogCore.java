package applog;

/**
 * The tracker behind the default AppLog instance; app.device.TrackerCore is it.
 */
public interface AppLogCore {
}
