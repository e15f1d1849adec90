package app.device;

/**
 * The tracker's configuration as ConfigToggle and ConfigSwitch hold it; TrackerCore is one.
 */
public interface Config {
}
