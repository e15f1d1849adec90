/*
 * TradeCallback fills both fields before opening the WeChat H5 page.
 */
package pay;

import com.lenovo.intermodal.api.PayPlusCallBack;
import com.lenovo.intermodal.request.PayRequest;

/**
 * @Description 记录H5支付的回调和请求
 */
public enum PlusH5Holder {
    INIT;
    public PayPlusCallBack callback;
    public PayRequest request;

}
