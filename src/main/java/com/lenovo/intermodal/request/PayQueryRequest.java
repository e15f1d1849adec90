/*
 * Query request that identifies a payment by payOrderId and tradeNo; the getters return null when
 * a key is unset.
 */
package com.lenovo.intermodal.request;

public class PayQueryRequest extends BaseRequest {

    /**
     * 唯一串
     *
     * @param str
     * @return
     */
    public PayQueryRequest nonce(String str) {
        params.addParam("nonce", str);
        return this;
    }

    /**
     * 唯一串
     *
     * @param str
     * @return
     */
    public PayQueryRequest nonceStr(String str) {
        // Writes the same nonce key as nonce(), so the two calls have the same effect.
        params.addParam("nonce", str);
        return this;
    }

    /**
     * 时间戳
     *
     * @param str
     * @return
     */
    public PayQueryRequest timeStamp(String str) {
        // Sets the timestamp key that BaseRequest already filled with the construction time.
        params.addParam("timestamp", str);
        return this;
    }

    /**
     * 支付订单id
     *
     * @param str
     * @return
     */
    public PayQueryRequest payOrderId(String str) {
        params.addParam("payOrderId", str);
        return this;
    }

    /**
     * 商户订单号
     *
     * @param str
     * @return
     */
    public PayQueryRequest tradeNo(String str) {
        params.addParam("tradeNo", str);
        return this;
    }

    public String getTradeNo() {
        return params.params.get("tradeNo");
    }

    public String getPayOrderId() {
        return params.params.get("payOrderId");
    }

}
