package com.lenovo.lsf.lenovoid.net;

/**
 * The outcome of sending an SMS code: the server's USS- error code, or the HTTP status as text
 * ("200" when the code was sent).
 */
public class SmsResult {
    /** No answer from the server. */
    public static final SmsResult FAILED = new SmsResult("USS-C0203");

    public final String code;

    public SmsResult(String code) {
        this.code = code;
    }

    /**
     * The text is wrapped as is. Nothing checks whether it is a USS- code or a status.
     */
    public static SmsResult parse(String code) {
        return new SmsResult(code);
    }
}
