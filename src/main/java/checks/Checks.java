package checks;

/**
 * Null checks for values declared non-null; each throws NullPointerException naming the value.
 */
public final class Checks {

    /**
     * The message names the parameter, so the failing argument shows in the trace.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /**
     * The message starts with the expression text.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
