package com.lenovo.lps.reaper.sdk.util;

/**
 * Report tasks one interval send may queue per level, by the task interval: up to 30 minutes, up
 * to 4 hours, up to 16 hours, and longer (or none).
 */
public final class SendIntervals {
    /**
     * One entry per interval band, shortest band first; each count doubles the previous one.
     */
    public static int[] level0Counts = {1, 2, 4, 8};
    public static int[] level1Counts = {1, 2, 4, 8};

    private SendIntervals() {
    }
}
