/*
 * Plain stand-in for Huawei HMS in-app purchases (com.huawei.hms:iap is not served). It answers
 * unpaid: it owns no purchase and signs no payment data, so the app's signature check, with its
 * given key, stops every payment. Only a test's own call adds an owned purchase (to `owned`).
 */
package com.huawei.hms.iap;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class Iap {

    /** Owned, unconsumed purchases: purchase data JSON -> its signature. Empty unless a test adds one. */
    public static final Map<String, String> owned = new LinkedHashMap<>();

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
