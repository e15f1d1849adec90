/*
 * Runs tasks on four fixed-size thread pools chosen by an integer priority. Priorities 0 and 1 map
 * to two-thread pools, and 2 and 3 to single-thread pools, so tasks sent to pool 2 or 3 run one at
 * a time in submit order. Each pool queues at most 1000 waiting tasks.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.util.Log;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskHandler {
    public static TaskHandler INSTANCE = new TaskHandler();
    public final ThreadPoolExecutor highPriorityPool;
    public final ThreadPoolExecutor idlePool;
    public final ThreadPoolExecutor lowPriorityPool;
    public final ThreadPoolExecutor mediumPriorityPool;

    public static TaskHandler getInstance() {
        return INSTANCE;
    }

    public TaskHandler() {
        TimeUnit unit = TimeUnit.SECONDS;
        // Core and maximum sizes are equal, so the keep-alive of 0 never removes threads.
        this.highPriorityPool = new ThreadPoolExecutor(2, 2, 0, unit, new LinkedBlockingQueue(1000));
        this.mediumPriorityPool = new ThreadPoolExecutor(2, 2, 0, unit, new LinkedBlockingQueue(1000));
        this.lowPriorityPool = new ThreadPoolExecutor(1, 1, 0, unit, new LinkedBlockingQueue(1000));
        this.idlePool = new ThreadPoolExecutor(1, 1, 0, unit, new LinkedBlockingQueue(1000));
    }

    public void submitTask(int priority, Runnable runnable) {
        ThreadPoolExecutor currentPool;
        switch (priority) {
            case 0:
                currentPool = this.highPriorityPool;
                break;
            case 1:
                currentPool = this.mediumPriorityPool;
                break;
            case 2:
                currentPool = this.lowPriorityPool;
                break;
            case 3:
                currentPool = this.idlePool;
                break;
            // Any other priority drops the task without logging.
            default:
                return;
        }
        try {
            currentPool.submit(runnable);
        } catch (RejectedExecutionException e) {
            Log.e("TaskHandler", "Too Many Task At a Time. Please Wait...");
        } catch (Exception e) {
            Logger.logException("TaskHandler", e.getMessage(), e);
        }
    }
}
