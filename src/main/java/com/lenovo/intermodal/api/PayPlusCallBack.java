package com.lenovo.intermodal.api;

import android.graphics.Bitmap;

import push.report.IntermodalUtil;

/**
 * 下单结果的回调：二维码（当面付）、下单失败、下单成功（支付页已打开，不代表已支付）
 */
public class PayPlusCallBack {

    public void onBackQR(String choice, Bitmap bm) {
        IntermodalUtil.logWithTag(IntermodalClient.TAG, "onBackQR " + choice);
    }

    public void onFailed(String message, String requestType, String requestCode) {
        IntermodalUtil.logError("onFailed " + message + " " + requestType + " " + requestCode);
    }

    public void onSucess(String token, String requestType, String requestCode) {
        IntermodalUtil.logWithTag(IntermodalClient.TAG, "onSucess " + token + " " + requestType);
    }
}
