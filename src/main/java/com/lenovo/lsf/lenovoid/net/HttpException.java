package com.lenovo.lsf.lenovoid.net;

/**
 * A request that got no answer: code 1 for an SSL handshake failure, 2 for an I/O failure of a
 * POST, 3 for any other failure.
 */
public class HttpException extends Exception {
    /**
     * getSt maps 1 to USS-C0250 and every other code to USS-C0203.
     */
    public final int code;

    public HttpException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
