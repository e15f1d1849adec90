/*
 * TradeCallback stores the callback here before delivering the QR bitmap.
 */
package pay;

import com.lenovo.intermodal.api.PayPlusCallBack;

/**
 * @Description 二维码支付（当面付）的回调
 */
public enum QrPayHolder {
    INIT;
    public PayPlusCallBack callback;

}
