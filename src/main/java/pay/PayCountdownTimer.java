/*
 * Polls the trade status on every tick and reports the final status when the countdown ends. All
 * shared state lives in PayQueryHolder.INIT: the paid flag, the last status and the running timer.
 * Each tick sends a query and then pauses INIT.timer. onStatus records the status and resumes the
 * timer, while onSuccess reports payment, sets paid and cancels the timer.
 */
package pay;

import android.app.Activity;

import com.lenovo.intermodal.request.PayRequest;

import network.CountdownTimer;

public class PayCountdownTimer extends  CountdownTimer {
    public final Activity activity;
    public final PayRequest request;
    public final listener.PayQueryCallback  callback;

    public PayCountdownTimer(PayQueryHolder holder, int countdownSecond, long intervalMillSecond, boolean containsEnding, final Activity activity, final PayRequest request, final listener.PayQueryCallback callback) {
        super(countdownSecond, intervalMillSecond, containsEnding);
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // paid is set only after a confirmed payment, so here it means success was already
        // reported and must not be followed by a final status.
        if (!PayQueryHolder.INIT.paid) {
            callback.onStatus(request.getMchNo(), PayQueryHolder.INIT.lastStatus, "");
        } else {
            // Clearing the flag lets the next payment start as unpaid.
            PayQueryHolder.INIT.paid = false;
        }
    }

    @Override
    public void onTick(int second) {
        PayQueryHolder.queryTrade(PayQueryHolder.INIT, activity, request, new listener.PayQueryCallback() {
            @Override
            public void onStatus(String mchNo, int tradeStatus, String msg) {
                // lastStatus is what onFinish reports if no success comes, for example 0 for
                // unpaid or 500 for an unrecognised answer.
                PayQueryHolder.INIT.lastStatus = tradeStatus;
                // The timer may be null after PayQueryHolder.reset.
                if (PayQueryHolder.INIT.timer != null) {
                    PayQueryHolder.INIT.timer.resume();
                }
            }

            @Override
            public void onSuccess(String mchNo, String msg) {
                callback.onSuccess(mchNo, msg);
                PayQueryHolder.INIT.paid = true;
                if (PayQueryHolder.INIT.timer != null) {
                    PayQueryHolder.INIT.timer.cancel();
                }
            }
        });
        if (null != PayQueryHolder.INIT.timer) {
            PayQueryHolder.INIT.timer.pause();
        }
    }
}
