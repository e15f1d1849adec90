package com.lenovo.lsf.lenovoid;

/**
 * Told whether a sign-in finished with a ticket: on success the second value is the ticket, else
 * the error code.
 */
public interface OnAuthenListener {
    void onFinished(boolean isSuccess, String data);
}
