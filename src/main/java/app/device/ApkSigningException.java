package app.device;

/**
 * The APK signing block is missing or malformed.
 */
public class ApkSigningException extends Exception {
    /**
     * This is a checked exception, so every reader of the signing block must handle or declare it.
     */
    public ApkSigningException(String message) {
        super(message);
    }
}
