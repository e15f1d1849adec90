package api;

/**
 * Something that events come from, as app.device.RangeState takes it.
 */
public interface EventSource {
}
