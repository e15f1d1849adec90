/*
 * Collects a payment order's fields in the shared params through chained setters, with getters
 * that read them back. Values are stored as text; payAmount is written as decimal text and parsed
 * back to a long. checkParam first requires appId, mchId and privateKey on ReportUtil, throwing if
 * any is empty, then checks order fields and returns false at the first missing one.
 */
package com.lenovo.intermodal.request;

import android.text.TextUtils;

import push.report.ReportUtil;
import push.report.IntermodalUtil;

/**
 * 支付请求参数
 */
public class PayRequest extends BaseRequest {

    public static final long serialVersionUID = 1L;

    /**
     * 唯一字符串
     *
     * @param str
     * @return
     */
    public PayRequest nonce(String str) {
        params.addParam("nonce", str);
        return this;
    }

    /**
     * 时间戳
     *
     * @param str
     * @return
     */
    public PayRequest timeStamp(String str) {
        params.addParam("timestamp", str);
        return this;
    }

    /**
     * 商户订单号
     *
     * @param str
     * @return
     */
    public PayRequest tradeNo(String str) {
        params.addParam("tradeNo", str);
        return this;
    }

    /**
     * 商户通知
     *
     * @param str
     * @return
     */
    public PayRequest payNotify(String str) {
        params.addParam("payNotify", str);
        return this;
    }

    /**
     * 商品名称
     *
     * @param str
     * @return
     */
    public PayRequest goodsName(String str) {
        params.addParam("goodsName", str);
        return this;
    }

    /**
     * 商品编码
     *
     * @param str
     * @return
     */
    public PayRequest goodsCode(String str) {
        params.addParam("goodsCode", str);
        return this;
    }

    /**
     * 商品描述
     *
     * @param str
     * @return
     */
    public PayRequest goodsDesc(String str) {
        // Stored under the key goodsDec; checkParam does not require it.
        params.addParam("goodsDec", str);
        return this;
    }

    /**
     * 支付金额
     *
     * @param amount 金额
     * @return
     */
    public PayRequest payAmount(long amount) {
        // The amount becomes decimal text, e.g. 1999 becomes "1999", which getPayAmount parses
        // back.
        params.addParam("payAmount", amount + "");
        return this;
    }

    /**
     * 商户编号
     *
     * @param str
     * @return
     */
    public PayRequest mchNo(String str) {
        params.addParam("mchNo", str);
        return this;
    }

    /**
     * 订单来源
     *
     * @param str
     * @return
     */
    public PayRequest orderSource(String str) {
        params.addParam("orderSource", str);
        return this;
    }

    /**
     * 产品编码
     * @param str
     * @return
     */
    public PayRequest productCode(String str){
        params.addParam("productCode", str);
        return this;
    }

    /**
     * 回传参数
     * @param str
     * @return
     */
    public PayRequest attach(String str){
        params.addParam("attach", str);
        return this;
    }

    public String getProductCode(){
        return params.params.get("productCode");
    }

    public String getAttach(){
        return params.params.get("attach");
    }

    public String getTradeNo() {
        return params.params.get("tradeNo");
    }

    public String getMchNo() {
        return params.params.get("mchNo");
    }

    public long getPayAmount() {
        long result = 0L;
        try {
            // An unset amount passes null to parseLong, which throws; 0 is returned, so checkParam
            // rejects it like 0 or a negative amount.
            result = Long.parseLong(params.params.get("payAmount"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getGoodsName() {
        return params.params.get("goodsName");
    }

    public String getGoodsCode() {
        return params.params.get("goodsCode");
    }

    public String getPayNotify() {
        return params.params.get("payNotify");
    }

    /**
     * Setup errors and order errors differ: empty init values throw RuntimeException, while
     * missing order fields only log and return false.
     */
    public boolean checkParam() {
        // Reads ReportUtil directly, not params, so it checks the current global values rather
        // than those copied when the request was built.
        if (TextUtils.isEmpty(ReportUtil.appId)) {
            IntermodalUtil.logError("Check IntermodalClient.doInit() method, The appId is null");
            throw new RuntimeException("Check IntermodalClient.doInit() method, The appId is null");
        }
        if (TextUtils.isEmpty(ReportUtil.mchId)) {
            IntermodalUtil.logError("Check IntermodalClient.doInit() method, The mchId is null");
            throw new RuntimeException("Check IntermodalClient.doInit() method, The mchId is null");
        }
        if (TextUtils.isEmpty(ReportUtil.privateKey)) {
            IntermodalUtil.logError("Check IntermodalClient.doInit() method, The privateKey is null");
            throw new RuntimeException("Check IntermodalClient.doInit() method, The privateKey is null");
        }
        if (TextUtils.isEmpty(getMchNo())) {
            IntermodalUtil.logError("Check parameters, The mchNo is null");
            return false;
        }
        // Example: payAmount(0) or payAmount(-5) fails here, while payAmount(1) passes.
        if (getPayAmount() <= 0) {
            IntermodalUtil.logError("Check parameters, The payAmount must > 0");
            return false;
        }
        if (TextUtils.isEmpty(getGoodsName())) {
            IntermodalUtil.logError("Check parameters, The goodsName is null");
            return false;
        }
        if (TextUtils.isEmpty(getGoodsCode())) {
            IntermodalUtil.logError("Check parameters, The goodsCode is null");
            return false;
        }
        if (TextUtils.isEmpty(getPayNotify())) {
            IntermodalUtil.logError("Check parameters, The payNotify is null");
            return false;
        }

        // tradeNo, productCode, attach, orderSource and goodsDesc are optional as far as this
        // check goes.
        return true;
    }
}
