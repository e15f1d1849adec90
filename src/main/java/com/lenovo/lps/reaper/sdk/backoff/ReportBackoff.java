package com.lenovo.lps.reaper.sdk.backoff;

/**
 * How long a report task waits after a report: 0 while sends succeed; each failed send doubles
 * it, from 1 second up to 5 minutes.
 */
public final class ReportBackoff {
    public static final int FIRST_SECONDS = 1;
    public static final int MAX_SECONDS = 300;
    public static ReportBackoff instance = new ReportBackoff();
    public int backoffSeconds;

    public static ReportBackoff getInstance() {
        return instance;
    }

    public synchronized int getBackoffSeconds() {
        return backoffSeconds;
    }

    public synchronized void increase() {
        // From 0 the first failure gives 1, then 2, 4, ... 256, then 300 from there on.
        backoffSeconds = backoffSeconds == 0 ? FIRST_SECONDS : Math.min(backoffSeconds * 2, MAX_SECONDS);
    }

    public synchronized void reset() {
        backoffSeconds = 0;
    }
}
