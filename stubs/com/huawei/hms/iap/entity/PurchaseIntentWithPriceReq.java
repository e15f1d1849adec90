/* Plain stand-in for Huawei HMS IAP's priced purchase request (not served): the order the app builds. */
package com.huawei.hms.iap.entity;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PurchaseIntentWithPriceReq {

    private final Map<String, Object> order = new LinkedHashMap<>();

    public void setCurrency(String currency) {
        order.put("currency", currency);
    }

    public void setCountry(String country) {
        order.put("country", country);
    }

    public void setPriceType(int priceType) {
        order.put("priceType", priceType);
    }

    public void setSdkChannel(String sdkChannel) {
        order.put("sdkChannel", sdkChannel);
    }

    public void setProductId(String productId) {
        order.put("productId", productId);
    }

    public void setProductName(String productName) {
        order.put("productName", productName);
    }

    public void setAmount(String amount) {
        order.put("amount", amount);
    }

    public void setServiceCatalog(String serviceCatalog) {
        order.put("serviceCatalog", serviceCatalog);
    }

    public void setDeveloperPayload(String developerPayload) {
        order.put("developerPayload", developerPayload);
    }

    public String toJson() {
        return new JSONObject(order).toString();
    }
}
