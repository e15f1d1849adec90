package text;

/**
 * Starts a log message that callers extend with append.
 */
public final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    public static StringBuilder create(String s) {
        return new StringBuilder(s);
    }
}
