/*
 * Default order-result callback: each method only logs its outcome, with failures logged as
 * errors, and a subclass overrides the ones it needs.
 */
package com.lenovo.intermodal.api;

import android.graphics.Bitmap;

import push.report.IntermodalUtil;

/**
 * 下单结果的回调：二维码（当面付）、下单失败、下单成功（支付页已打开，不代表已支付）
 */
public class PayPlusCallBack {

    public void onBackQR(String url, Bitmap bm) {
        IntermodalUtil.logWithTag(IntermodalClient.TAG, "onBackQR " + url);
    }

    /**
     * requestCode may be "", which is what PayH5Activity passes.
     */
    public void onFailed(String mchNo, String msg, String requestCode) {
        IntermodalUtil.logError("onFailed " + mchNo + " " + msg + " " + requestCode);
    }

    public void onSucess(String mchNo, String msg, String tradeUrl) {
        IntermodalUtil.logWithTag(IntermodalClient.TAG, "onSucess " + mchNo + " " + msg);
    }
}
