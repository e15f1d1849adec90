package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

/**
 * The resend countdown of the code screens: while it runs, the resend label shows the seconds left
 * and can't be used; a voice code counts down 30 s instead of the full time. Then the callback
 * sets the label again.
 */
public class CountDownHelper {
    public static final long VOICE_MILLIS = 30000;

    public final TextView view;
    public final long total;
    public final long step;
    public boolean voice;
    public final Context context;
    public CountDownCallback callback;
    public CountDownTimer timer;

    public CountDownHelper(TextView view, long total, long step, boolean voice, Context context) {
        this.view = view;
        this.total = total;
        this.step = step;
        this.voice = voice;
        this.context = context;
    }

    public void setCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    /** Whether the next countdown is for a voice code. */
    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void start() {
        // The running timer is cancelled first, so two timers never update the label at once.
        cancel();
        // The voice flag is read here, so setVoice must come before start. A voice countdown
        // always lasts 30 s, whatever total is.
        timer = new CountDownTimer(voice ? VOICE_MILLIS : total, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownHelper.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void onTick(long millisUntilFinished) {
        // The label stays disabled from the first tick until the finish.
        view.setEnabled(false);
        view.setText(context.getString(ResourceHelper.getIdentifier(context, "string", "init_countdown_text"),
                millisUntilFinished / 1000));
    }

    public void onFinish() {
        view.setEnabled(true);
        if (callback != null) {
            // voice stays as it was set after finishing. The next start is also a voice countdown
            // unless setVoice(false) is called.
            callback.onCountDownFinish(!voice);
        }
    }
}
