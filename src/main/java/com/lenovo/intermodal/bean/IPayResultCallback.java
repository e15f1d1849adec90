package com.lenovo.intermodal.bean;

/**
 * Receives the outcome of a payment with its status code and order identifiers.
 */
public interface IPayResultCallback {
    /**
     * @param resultCode      状态码
     * @param resultMessage   状态描述
     * @param payOrderId payOrderId
     * @param tradeNo         订单号
     */
    void onPayResult(int resultCode, String resultMessage, String payOrderId, String tradeNo);
}
