/*
 * Extends the payment request with deduction fields. Setters store each value as text in the
 * shared params and getters read it back; numeric getters parse it and return 0 when the key is
 * absent or not a number. checkParam validates these fields first, then runs PayRequest's checks.
 */
package com.lenovo.intermodal.request;

import android.text.TextUtils;

import push.report.IntermodalUtil;

/**
 * 代扣独有的请求参数
 */
public class PayDKRequest extends PayRequest {

    /**
     * 扣款周期
     *
     * @param period
     */
    public void deductionPeriod(int period) {
        // The int is stored as decimal text, e.g. 3 becomes "3", which getDeductionPeriod parses
        // back.
        params.addParam("deductionPeriod", period + "");
    }

    /**
     * 首次扣款日期
     *
     * @param str
     */
    public void firstDeductionDate(String str) {
        params.addParam("firstDeductionDate", str);
    }

    /**
     * 每次扣款金额
     *
     * @param amount 金额
     */
    public void deductionFee(long amount) {
        params.addParam("deductionFee", amount + "");
    }

    /**
     * 商品id
     *
     * @param str
     */
    public void productId(String str) {
        params.addParam("productId", str);
    }

    public void contractUrl(String str){
        // Stored under the key contractNotify, which getContractUrl reads.
        params.addParam("contractNotify", str);
    }

    public int getDeductionPeriod() {
        int result = 0;
        try {
            // A missing key passes null to parseInt, which throws; the catch leaves 0, which
            // checkParam rejects.
            result = Integer.parseInt(params.params.get("deductionPeriod"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getFirstDeductionDate() {
        return params.params.get("firstDeductionDate");
    }

    public long getDeductionFee() {
        long result = 0L;
        try {
            result = Long.parseLong(params.params.get("deductionFee"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getProductId() {
        return params.params.get("productId");
    }

    public String getContractUrl(){
        return params.params.get("contractNotify");
    }

    @Override
    public boolean checkParam() {
        // Checks stop at the first failure; deductionFee and firstDeductionDate are not checked
        // here.
        if (getDeductionPeriod() <= 0) {
            IntermodalUtil.logError("Check parameters, The deductionPeriod must > 0");
            return false;
        }
        if (TextUtils.isEmpty(getProductId())) {
            IntermodalUtil.logError("Check parameters, The productId is null");
            return false;
        }
        if (TextUtils.isEmpty(getContractUrl())) {
            IntermodalUtil.logError("Check parameters, The contractNotify is null");
            return false;
        }
        // Reached only when all deduction checks pass; PayRequest's check can throw if init values
        // are missing.
        return super.checkParam();
    }
}
