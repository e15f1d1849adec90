package com.lenovo.lps.reaper.sdk.task;

/**
 * A task whose work is one exchange with a server.
 */
public abstract class BaseTask implements Runnable {
    /**
     * The shown tasks catch their own exceptions, so run never throws for them.
     */
    public abstract void processHttpRequest();

    @Override
    public void run() {
        processHttpRequest();
    }
}
