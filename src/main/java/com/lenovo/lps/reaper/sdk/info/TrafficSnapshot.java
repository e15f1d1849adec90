package com.lenovo.lps.reaper.sdk.info;

/**
 * Bytes received and sent by the app, as read or as a difference between two readings.
 */
public class TrafficSnapshot {
    public long rxBytes;
    public long txBytes;

    /**
     * Received bytes come first, then sent; swapped arguments would silently swap the two counts.
     */
    public TrafficSnapshot(long rxBytes, long txBytes) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }
}
