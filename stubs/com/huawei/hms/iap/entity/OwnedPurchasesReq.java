/* Plain stand-in for Huawei HMS IAP's owned-purchases request (not served). */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    public int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
