package app.common;

/**
 * Something that carries a JSON payload.
 */
public interface JsonPayload {
}
