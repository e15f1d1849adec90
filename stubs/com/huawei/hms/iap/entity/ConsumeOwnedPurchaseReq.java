/* Plain stand-in for Huawei HMS IAP's consume request (not served). */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {

    public String purchaseToken;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
