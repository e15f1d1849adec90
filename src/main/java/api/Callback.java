package api;

/**
 * Something handed to ReportStub under a key.
 */
public interface Callback {
}
