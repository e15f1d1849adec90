package com.lenovo.lsf.lenovoid;

/**
 * Receives the service ticket that {@link LenovoIDApi#getStDataInfoEx} fetched, or its error.
 */
public interface OnSTInfoListener {
    void onFinished(STInfo stInfo);
}
