package com.lenovo.lsf.lenovoid.ui;

/**
 * What a {@link com.lenovo.lsf.lenovoid.LenovoIDApi} account call gives the screens: a result code
 * ({@link ResultCodeUtil}), its message, and the data.
 */
public class Result<T> {
    /**
     * One of the ResultCodeUtil values: EXECUTE_SUCCESS, or on failure the USS- number or a -20x
     * device code.
     */
    public final int errorCode;
    public final String filed;
    public final T data;

    public Result(int errorCode, String filed, T data) {
        this.errorCode = errorCode;
        this.filed = filed;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The message for the code. */
    public String getFiled() {
        return filed;
    }

    public T getData() {
        return data;
    }
}
