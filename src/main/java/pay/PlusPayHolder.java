/*
 * TradeCallback fills both fields for Alipay H5 and app payments.
 */
package pay;

import com.lenovo.intermodal.api.PayPlusCallBack;
import com.lenovo.intermodal.request.PayRequest;

/**
 * @Description 记录支付的回调和请求
 */
public enum PlusPayHolder {
    INIT;
    public PayPlusCallBack callback;
    public PayRequest request;

}
