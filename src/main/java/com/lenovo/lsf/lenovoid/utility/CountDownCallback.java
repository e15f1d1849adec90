package com.lenovo.lsf.lenovoid.utility;

/**
 * Told when a {@link CountDownHelper} countdown is over; isSms is false after a voice code's.
 */
public interface CountDownCallback {
    /**
     * isSms is the opposite of the helper's voice flag at the moment the countdown ended.
     */
    void onCountDownFinish(boolean isSms);
}
