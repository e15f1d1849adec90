package app.device;

/**
 * The tracker's configuration as JsonPayloadHolder names its owner: the same thing as Config.
 */
public interface TrackerConfig extends Config {
}
