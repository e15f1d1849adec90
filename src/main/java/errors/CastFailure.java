/*
 * ClassCastException subtype that carries only a caller-supplied message.
 */
package errors;

public class CastFailure extends ClassCastException {
    public CastFailure(String message) {
        super(message);
    }
}
