/* Plain stand-in for Huawei HMS IAP's owned-purchases request (not served): the stand-in keeps its owned purchases unsplit by price type. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    public void setPriceType(int priceType) {
    }
}
