package com.cocos.game.ali_util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cocos.lib.GlobalObject;

import java.util.Map;

/**
 * Alipay app payment: PayTask blocks until the payment ends, so it runs on its own thread; the
 * result is shown on the UI thread.
 */
public class Ali {
    private static final String TAG = "Ali";

    public static void pay(final String orderInfo) {
        // The activity is read once on the caller's thread and used for the whole payment.
        final Activity activity = GlobalObject.getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks, so this must stay off the UI thread; true asks the SDK to show its
                // loading indicator.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Log.i(TAG, "pay result " + result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 9000: 支付成功
                        boolean paid = "9000".equals(result.get("resultStatus"));
                        // Any other resultStatus, or none at all, is shown as a failure.
                        Toast.makeText(activity, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
