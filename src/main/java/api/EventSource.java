package api;

/**
 * Something that events come from; app.device.TrackerCore is one.
 */
public interface EventSource {
}
