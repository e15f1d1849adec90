package com.lenovo.lps.reaper.sdk.control;

/**
 * The lock under which a save task decides whether a sync is due, so that two saves queue one
 * sync.
 */
public final class SyncLockHolder {
    /**
     * One object for all save tasks; the private constructor keeps this a holder only.
     */
    public static final Object LOCK = new Object();

    private SyncLockHolder() {
    }

    public static Object getLock() {
        return LOCK;
    }
}
