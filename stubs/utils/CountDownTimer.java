/*
 * Stand-in for the push SDK's worker (utils.CountDownTimer), which isn't served: runs the given
 * tasks in order on one background thread.
 */
package utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CountDownTimer {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "push-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
