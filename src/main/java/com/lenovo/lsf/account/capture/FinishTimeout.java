/*
 * Closes an activity after a period without resets. A single daemon-threaded scheduler holds at
 * most one pending ActivityFinisher task; each resetTimer call cancels that task and schedules a
 * new one. release cancels the pending task and shuts the scheduler down.
 */
package com.lenovo.lsf.account.capture;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FinishTimeout
{
    public final Activity activity;
    public final ScheduledExecutorService executor;
    public ScheduledFuture timeoutFuture;

    public FinishTimeout(Activity activity)
    {
        executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        timeoutFuture = null;
        this.activity = activity;
        // The countdown starts as soon as the object is built.
        resetTimer();
    }

    public void release()
    {
        if (timeoutFuture != null)
        {
            // Passing true interrupts the finisher if it is already running.
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
        executor.shutdown();
    }

    // finishes the activity after 300 seconds unless reset again
    public void resetTimer()
    {
        if (timeoutFuture != null)
        {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
        timeoutFuture = executor.schedule(new ActivityFinisher(activity), 300L, TimeUnit.SECONDS);
    }
}
