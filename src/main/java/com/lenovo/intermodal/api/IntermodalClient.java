/*
 * Static entry points of the payment SDK. doInit stores the merchant id, app id and private key in
 * ReportUtil's static fields, loads pay channels and posts a signed authorization request. doPay
 * validates the request, loads the cached channel set on the high-priority executor and then opens
 * PayActionActivity. doLogin and doLogout queue their tasks on the same executor, each wrapping
 * the callback in an adapter.
 */
package com.lenovo.intermodal.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lenovo.intermodal.bean.IPayResultCallback;
import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.intermodal.bean.TradeBean;
import com.lenovo.intermodal.request.OauthRequest;
import com.lenovo.intermodal.request.PayDKRequest;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.ui.PayActionActivity;

import manager.PayManager;
import network.ExecutorPriority;
import network.HostSetting;
import network.HttpRequest;
import network.RequestFactory;
import network.SignUtil;
import network.TaskExecutor;
import pay.ChannelLoader;
import pay.LoadChannelTask;
import pay.LoginCallbackAdapter;
import pay.LoginTask;
import pay.LogoutCallbackAdapter;
import pay.LogoutTask;
import pay.TradeQueryCallback;
import push.report.ReportUtil;

/**
 * 支付 SDK 的入口：初始化、支付、登录和登出
 */
public class IntermodalClient {

    /**
     * Public and not final, so other code can change it; PayPlusCallBack logs under this tag.
     */
    public static String TAG = "IntermodalClient";

    public interface InitCallback {
        void onSuccess();

        void onError(int error, String errmsg);
    }

    public interface LoginCallback {
        void onFinished(boolean isSuccess, String errorCode);
    }

    public interface LogoutCallback {
        void onFinished(boolean isSuccess, String errorCode);
    }

    /**
     * 记下商户编号、应用 id 和商户私钥，更新支付渠道，再向服务器验证应用，结果回调 callback
     */
    public static void doInit(Activity activity, String mchId, String appId, String privateKey, InitCallback callback) {
        // These must be set before signing, because the sign call below reads
        // ReportUtil.privateKey.
        ReportUtil.mchId = mchId;
        ReportUtil.appId = appId;
        ReportUtil.privateKey = privateKey;
        ChannelLoader.INIT.loadChannels(activity);

        OauthRequest request = new OauthRequest();
        HttpRequest httpRequest = RequestFactory.newPost(HostSetting.resolve(activity, "https://cloud-rest.example/cloud-intermodal-core/api/v1/oauth/authorize"));
        httpRequest.addParams(request.getParams());
        // The signature covers the params added just above and is appended as a separate "sign"
        // param, so it is not part of what it signs.
        httpRequest.params.addParam("sign", SignUtil.INIT.sign(request.getParams(), ReportUtil.privateKey));
        httpRequest.prepare();
        // The result reaches callback through TradeQueryCallback, which parses the response as a
        // TradeBean.
        httpRequest.send(new TradeQueryCallback(TradeBean.class, callback));
    }

    /**
     * 检查请求，读出缓存的支付渠道后打开支付中心；结果回调 callback：1001 已支付，1002 未支付或失败
     */
    public static void doPay(final Activity activity, final PayRequest request, final IPayResultCallback callback) {
        // An invalid request fails at once with 1002 on the caller's thread, before any channel is
        // loaded.
        if (!request.checkParam()) {
            callback.onPayResult(1002, "Check parameters", null, null);
            return;
        }
        // The cache key depends on the request subtype: a PayDKRequest reads SP_DK_CHANNEL, and
        // any other PayRequest reads SP_MD_CHANNEL.
        String key = request instanceof PayDKRequest ? "SP_DK_CHANNEL" : "SP_MD_CHANNEL";
        TaskExecutor.getInstance().execute(ExecutorPriority.HIGH, new LoadChannelTask(activity, key, new ChannelLoader.ChannelCallback() {
            @Override
            public void onSuccess(PayChannelDataBean bean) {
                // The channel data and the result listener go to the pay screen through statics
                // rather than the intent. A later doPay replaces both.
                PayManager.INIT.channelData = bean;
                PayActionActivity.resultListener = callback;
                activity.startActivity(new Intent(activity, PayActionActivity.class).putExtra("PAY_REQUEST", request));
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                // A failed channel load is shown to the user and is also reported to the caller
                // with 1002.
                callback.onPayResult(1002, msg, null, null);
            }
        }));
    }

    public static void doLogin(Activity activity, LoginCallback callback) {
        TaskExecutor.getInstance().execute(ExecutorPriority.HIGH, new LoginTask(new LoginCallbackAdapter(callback, activity), activity));
    }

    public static void doLogout(Context context, LogoutCallback callback) {
        TaskExecutor.getInstance().execute(ExecutorPriority.HIGH, new LogoutTask(context, new LogoutCallbackAdapter(callback)));
    }
}
