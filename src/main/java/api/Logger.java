/*
 * One shared instance forwards warnings and errors to logcat, tagged with the first tag of the
 * given list, or "Logger" when the list is null or empty; the error overload without tags always
 * uses "Logger".
 */
package api;

import android.util.Log;

import java.util.List;

/**
 * Writes the shared code's warnings and errors to logcat, under the first of the given tags.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger";
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    private static String tag(List<String> tags) {
        // Tags after the first are ignored.
        return tags == null || tags.isEmpty() ? DEFAULT_TAG : tags.get(0);
    }

    public void warn(List<String> tags, String message) {
        Log.w(tag(tags), message);
    }

    public void error(List<String> tags, String message, Throwable throwable) {
        Log.e(tag(tags), message, throwable);
    }

    public void error(String message, Throwable throwable) {
        Log.e(DEFAULT_TAG, message, throwable);
    }
}
