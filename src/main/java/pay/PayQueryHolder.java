/*
 * Holds the state of a single trade-status poll and sends the query itself. queryTrade builds a
 * POST to the trade-query endpoint with a fresh nonce and timestamp, a token header when
 * PayManager has one, and a fixed realm header. It signs the params and sends the request through
 * PayStatusCallback. reset cancels the timer, removes any queued poll runnable and returns
 * lastStatus to 0.
 */
package pay;

import android.app.Activity;
import android.os.Handler;

import com.lenovo.intermodal.bean.QueryResultBean;
import com.lenovo.intermodal.request.PayRequest;

import java.util.LinkedHashMap;

import manager.PayManager;
import network.CountdownTimer;
import network.HostSetting;
import network.HttpRequest;
import network.RequestFactory;
import network.RequestParams;
import network.SignUtil;
import push.report.ReportUtil;

public enum PayQueryHolder {

    INIT;

    public CountdownTimer timer;
    public Runnable pollRunnable;
    public Handler handler;
    /**
     * volatile makes a write from one thread visible to later reads on another.
     */
    public volatile boolean paid;
    public int lastStatus = 0;

    public static void queryTrade(PayQueryHolder holder, Activity activity, PayRequest request, listener.PayQueryCallback callback) {
        final RequestParams params = request.getParams();
        request.nonce(String.valueOf(System.currentTimeMillis()));
        request.timeStamp(String.valueOf(System.currentTimeMillis()));

        HttpRequest httpRequest = RequestFactory.newPost(HostSetting.resolve(activity, "https://cloud-rest.example/cloud-intermodal-core/api/v1/pay/query/trade"));
        String token = PayManager.INIT.token;
        // Without a token the request goes out with no token header.
        if (token != null) {
            ((LinkedHashMap) httpRequest.headers.listener).put("token", token);
        }
        ((LinkedHashMap) httpRequest.headers.listener).put("realm", "pcapp.example");
        httpRequest.addParams(params);
        // The signature is computed over the params before sign is added, so it never covers
        // itself.
        String sign = SignUtil.INIT.sign(params, ReportUtil.privateKey);
        httpRequest.params.addParam("sign", sign);
        httpRequest.prepare();

        httpRequest.send(new PayStatusCallback(QueryResultBean.class, callback, request));
    }

    /**
     * paid is only cleared when a timer exists, so a stale true can survive a reset that has no
     * timer.
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            paid = false;
            timer = null;
        }
        // Both handler and runnable are needed to unschedule; if either is missing, neither is
        // cleared.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
            handler = null;
        }
        lastStatus = 0;
    }
}
