/* Plain stand-in for Huawei HMS IAP's consume result (not served). */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
