/*
 * Plain stand-in for Huawei HMS IAP's client (not served; see Iap). Payments need a signed-in
 * account (status 60050, resolved by the sign-in screen, otherwise). The payment screen and its
 * answer belong to HMS Core, outside the app: the answer's extras "returnCode",
 * "inAppPurchaseData" and "inAppDataSignature"; an answer without a return code is a cancel
 * (60000).
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.ArrayList;

public class IapClient {

    public static final int CANCELED = 60000;
    public static final int NOT_LOGIN = 60050;

    public Task<IsEnvReadyResult> isEnvReady() {
        if (AccountAuthManager.signedIn == null) {
            return Task.failed(new IapApiException(new Status(NOT_LOGIN, AccountAuthManager.signInIntent())));
        }
        return Task.succeeded(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        if (AccountAuthManager.signedIn == null) {
            return Task.failed(new IapApiException(new Status(NOT_LOGIN, AccountAuthManager.signInIntent())));
        }
        Intent payScreen = new Intent("com.huawei.hms.iap.pay").setPackage("com.huawei.hwid");
        // Unsigned: the stand-in holds no HMS signing key.
        return Task.succeeded(new PurchaseIntentResult(req.toJson(), "", new Status(0, payScreen)));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.succeeded(new OwnedPurchasesResult(new ArrayList<>(Iap.owned.keySet()), new ArrayList<>(Iap.owned.values())));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", CANCELED),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (String data : Iap.owned.keySet()) {
            try {
                if (new InAppPurchaseData(data).getPurchaseToken().equals(req.purchaseToken)) {
                    Iap.owned.remove(data);
                    return Task.succeeded(new ConsumeOwnedPurchaseResult());
                }
            } catch (JSONException e) {
                // not a purchase of this token
            }
        }
        // no such owned purchase
        return Task.failed(new IapApiException(new Status(-1, null)));
    }
}
