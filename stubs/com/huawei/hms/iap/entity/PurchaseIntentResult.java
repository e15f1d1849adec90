/* Plain stand-in for Huawei HMS IAP's purchase intent (not served): the order data, its signature and the payment screen. */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {

    private final String paymentData;
    private final String paymentSignature;
    private final Status status;

    public PurchaseIntentResult(String paymentData, String paymentSignature, Status status) {
        this.paymentData = paymentData;
        this.paymentSignature = paymentSignature;
        this.status = status;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getPaymentSignature() {
        return paymentSignature;
    }

    public Status getStatus() {
        return status;
    }
}
