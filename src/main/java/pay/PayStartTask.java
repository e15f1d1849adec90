/*
 * Creates the shared polling timer in PayQueryHolder.INIT and starts it with a count of 60, a 3000
 * ms interval and the ending flag off. Each tick pauses the timer and sends a trade query.
 * onStatus records the status and resumes, while onSuccess reports payment, sets paid and cancels.
 * When the countdown ends, the last status is reported unless payment was confirmed, in which case
 * paid is just cleared.
 */
package pay;

import android.app.Activity;

import com.lenovo.intermodal.request.PayRequest;

import network.CountdownTimer;

public class PayStartTask implements Runnable {
    public final Activity activity;
    public final PayRequest request;
    public final listener.PayQueryCallback callback;

    public PayStartTask(final PayQueryHolder self, final Activity activity, final PayRequest request, final listener.PayQueryCallback
            callback) {
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The timer is stored in INIT.timer before start, so ticks and query callbacks can find it
        // to pause, resume or cancel.
        PayQueryHolder.INIT.timer = new CountdownTimer(60, 3000L, false) {
                    @Override
                    public void onFinish() {
                        if (!PayQueryHolder.INIT.paid) {
                            callback.onStatus(request.getMchNo(), PayQueryHolder.INIT.lastStatus, "");
                        } else {
                            PayQueryHolder.INIT.paid = false;
                        }
                    }

                    @Override
                    public void onTick(int second) {
                        if (null != PayQueryHolder.INIT.timer) {
                            // The timer is paused here and resumed only in onStatus. When
                            // PayStatusCallback returns without calling either method, the timer
                            // stays paused.
                            PayQueryHolder.INIT.timer.pause();
                        }
                        PayQueryHolder.queryTrade(PayQueryHolder.INIT, activity, request, new listener.PayQueryCallback() {
                            @Override
                            public void onStatus(String mchNo, int tradeStatus, String msg) {
                                PayQueryHolder.INIT.lastStatus = tradeStatus;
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
                    }
                };
        PayQueryHolder.INIT.timer.start();
    }
}
