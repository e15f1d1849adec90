/* Plain stand-in for Huawei HMS IAP's helper (not served): the return code of an HMS Core screen's answer. */
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {

    public static int parseRespCodeFromIntent(Intent data) {
        return data == null ? -1 : data.getIntExtra("returnCode", -1);
    }
}
