/*
 * Drives a countdown on the main looper by reposting one Runnable, step, whose next() reports
 * whole seconds from remaining and subtracts intervalMillis on each pass. start resets remaining
 * and both flags, so it also restarts a cancelled timer. pause and cancel remove the pending step,
 * and resume reposts it one interval later.
 */
package network;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：从 countdownSecond 秒开始，启动时及之后每隔 intervalMillSecond 在主线程回调 onTick（剩余秒数），
 * 时间用完后回调 onFinish（containsEnding 为 true 时先回调 onTick(0)）。
 * 暂停期间不计时也不回调；cancel 之后不再回调，也不调用 onFinish。
 * **/
public abstract class CountdownTimer {

    public final long totalMillis;
    public final long intervalMillis;
    public final boolean containsEnding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long remaining;
    public boolean paused;
    public boolean cancelled;

    public final Runnable step = new Runnable() {
        @Override
        public void run() {
            next();
        }
    };

    public CountdownTimer(int countdownSecond, long intervalMillSecond, boolean containsEnding) {
        this.totalMillis = countdownSecond * 1000L;
        this.intervalMillis = intervalMillSecond;
        this.containsEnding = containsEnding;
    }

    public abstract void onTick(int second);

    public abstract void onFinish();

    public void start() {
        handler.removeCallbacks(step);
        remaining = totalMillis;
        paused = false;
        cancelled = false;
        handler.post(step);
    }

    public void next() {
        if (paused || cancelled) {
            return;
        }
        if (remaining <= 0) {
            if (containsEnding) {
                onTick(0);
            }
            // Checked again because onTick(0) may have called cancel, which must stop onFinish.
            if (!cancelled) {
                onFinish();
            }
            return;
        }
        // The second is taken before subtracting. With 3000 ms left and a 1000 ms interval, ticks
        // read 3, 2 and 1; remaining then reaches 0 and the next pass finishes.
        int second = (int) (remaining / 1000);
        remaining -= intervalMillis;
        onTick(second);
        // Checked again because onTick may have paused or cancelled the timer.
        if (!paused && !cancelled) {
            handler.postDelayed(step, intervalMillis);
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(step);
    }

    public void resume() {
        if (paused && !cancelled) {
            paused = false;
            handler.postDelayed(step, intervalMillis);
        }
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(step);
    }
}
