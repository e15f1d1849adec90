/*
 * Bridges the Cocos game to Huawei Mobile Services for SDK init, account sign-in, in-app payment,
 * restoring owned purchases, consuming them and checking for app updates. Every SDK call runs
 * asynchronously, and its results go back to the game by handing JavaScript strings that call
 * window.FMJava callbacks to Helper.toCocos. Sign-in and payment may open a system activity with
 * request code 1201, 1203 or 1204. The hosting activity must forward its results to
 * onActivityResult, which finishes those flows. A purchase is reported to the game only after its
 * data passes CipherUtil.checkSign against publicKey, and only then is it consumed.
 */
package com.cocos.game.AppGallery;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.cocos.game.AppActivity;
import com.cocos.game.CipherUtil;
import com.cocos.game.Helper;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

public class Hua {


    /**
     * 检查支付环境后生成订单, 使用商品id来生成
     *
     * @param defaultProductId
     * @param defaultProductName
     * @param defaultAmount
     * @param defaultDevId
     */
    static void hwPay(String defaultProductId, String defaultProductName, String defaultAmount, String defaultDevId) {
        {

            // The IAP environment must be ready before an order is created, so hwPayBase runs only
            // from the success listener.
            IapClient mClient = Iap.getIapClient(AppActivity._activity);

            Task<IsEnvReadyResult> task = mClient.isEnvReady();
            task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                @Override
                public void onSuccess(IsEnvReadyResult result) {
                    // 支付环境准备完成
                    hwPayBase(defaultProductId, defaultProductName, defaultAmount, defaultDevId);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only codes 60050 and 60054 give the user a tip. Any other IapApiException
                    // code is ignored silently, and a 60050 without a resolution shows nothing
                    // either.
                    if (e instanceof IapApiException)
                    {
                        IapApiException apiException = (IapApiException)e;
                        com.huawei.hms.support.api.client.Status status = apiException.getStatus();
                        // 60050: 帐号未登录
                        if (status.getStatusCode() == 60050) {
                            if (status.hasResolution()) {
                                Helper.tipShow("未登录帐号");
                            }
                        }
                        // 60054: 帐号所在服务地不支持结算
                        else if(status.getStatusCode() == 60054)
                        {
                            Helper.tipShow("当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家");
                        }

                    }
                    else {
                        Helper.tipShow("其他外部错误");
                        //其他外部错误
                    }
                }
            });
        }
    }

    /**
     * Base64 public key. Every signature check in this class uses it: the payment intent data,
     * owned purchases and the purchase result returned to onActivityResult.
     */
    static String publicKey = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAh0RmWGuJYQIZHT6gKg6RhMHsKaJ9jgUPX4L2VxwZZ2qpeZQoNHgEgWZfJmeD278OkysqvyGbfDglXJ/f2SJOYk22c/Ni97Rm4RVq1bA3qEkBd6mIhuBayVzL7lEupy1W32CYcdFJcKb5ok/Gps1UCqFfcrgcgRaNi12ueDKHL7TXG6WyJFcpyY/Uq6JAOmquSg4id81aXIkT4k+ZPchLgCywK/qxEO1XNgFTacaph+jNhv69tiv5qONTmU+G1VN3PVZi+OceM/mYWvapSSmrlGU2uD3B8mefYWLeGK1ftD2qFRwgIy4X+g+lXiAb4Hb32ZPJNutl3ryWVcwtXA2gNeWF5wGRTYIqUE0aP6oYOn7BwqP+Z0Kr7FLOY/l57FyCNyBSSQrJjw7haNUHOOjp/uFde47crP7mX8a2Mkf/TR/az8a223Oz+09CwkRE/d1MyJpYrvEMtlWK1YKSNcwto0PCjjCchoYc07W0uTLNteGoYDfGmUp4VhqKjlOWlMs1AgMBAAE=";
    /**
     * 生成订单, 使用商品id来生成
     *
     * @param productId
     * @param productName
     * @param amount
     * @param devPayLoad
     */
    static void hwPayBase(String productId, String productName, String amount, String devPayLoad) {

        Helper.logAndroid("pay====> 生成订单");
        // Create an instance of the Iap interface class.
        IapClient mClient = Iap.getIapClient(AppActivity._activity);

        // The order is priced by the caller's amount string rather than by a catalog product, with
        // price type 0.
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setCurrency("CNY");
        req.setCountry("CN");
        req.setPriceType(0);

        req.setSdkChannel("hua");
        req.setProductId(productId);
        req.setProductName(productName);
        req.setAmount(amount);
        req.setServiceCatalog("calc");
        req.setDeveloperPayload(devPayLoad);
        Task<PurchaseIntentResult> task = mClient.createPurchaseIntentWithPrice(req);

        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 成功");
                String paymentData = result.getPaymentData();
                String paymentSignature = result.getPaymentSignature();
                // If the payment data fails the signature check, the payment screen is never
                // opened and the game gets no callback.
                if(CipherUtil.checkSign(paymentData, paymentSignature, publicKey)) {
                    com.huawei.hms.support.api.client.Status status = result.getStatus();
                    Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 成功 " + paymentData + " " + paymentSignature + " " + status);

                    if (status.hasResolution()) {
                        try {
                            // Request code 1203 routes the payment screen's result to the 1203
                            // branch of onActivityResult. A SendIntentException is swallowed, so
                            // the game gets no callback in that case.
                            status.startResolutionForResult(AppActivity._activity, 1203);
                        } catch (IntentSender.SendIntentException exp) {
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    int returnCode = apiException.getStatusCode();
                    Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 失败:" + e.getMessage() + " " + returnCode);
                    // 60050: 帐号未登录, 60055: 用户未同意支付协议
                    if (returnCode == 60050
                            || returnCode == 60055) {
                        com.huawei.hms.support.api.client.Status status = apiException.getStatus();
                        if (status != null) {
                            if (status.hasResolution()) {
                                try {
                                    status.startResolutionForResult(AppActivity._activity, 1204);
                                } catch (IntentSender.SendIntentException exp) {
                                }
                            }
                        }
                    }
                }
            }
        });


    }

    /**
     * 检测更新
     */
    public static void hwCheckUpdate() {
        AppUpdateClient appsClient = JosApps.getAppUpdateClient(AppActivity._activity);
        // HuaUpdateCheckCallback holds the activity only weakly, so the update dialog is skipped
        // if the activity is gone by the time the result arrives.
        appsClient.checkAppUpdate(AppActivity._activity, new HuaUpdateCheckCallback(AppActivity._activity));
    }

    static void hwQuickLogin() {
        Helper.logAndroid("发起登录");
        // The request asks for the ID and profile scopes, so the AuthAccount can supply the union
        // ID sent to the game.
        AccountAuthParams mParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setId().setProfile().createParams();
        AccountAuthService mService = AccountAuthManager.getService(AppActivity._activity, mParams);
        Helper.logAndroid("发起登录 2");
        // A silent sign-in that succeeds reports the account at once. If it fails, the interactive
        // sign-in screen is opened instead.
        Task<AuthAccount> task = mService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Helper.logAndroid("发起登录 onSuccess");
                // The union ID is placed between double quotes inside a JavaScript call string and
                // passed to the game's hwLoginCb.
                Helper.toCocos("window.FMJava.hwLoginCb(\"" + authAccount.getUnionId() + "\")");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Helper.logAndroid("发起登录 onFailure " + e.getMessage());
                // Only an ApiException opens the sign-in screen. The result comes back to
                // onActivityResult with request code 1201.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException)e;

                    mService.getSignInIntent().putExtra("intent.extra.isfullscreen", true);
                    AppActivity._activity.startActivityForResult(mService.getSignInIntent(), 1201);
                }
            }
        });
    }

    public static void hwOwnedPurchases() {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        // Price type 0 matches the orders created in hwPayBase, so this returns the same kind of
        // purchases.
        req.setPriceType(0);

        Task<OwnedPurchasesResult> task = Iap.getIapClient(AppActivity._activity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if(result != null && result.getInAppPurchaseDataList() != null) {
                    // Data and signatures are paired by index. For example, with three purchases,
                    // entry 2 of the data list is checked against entry 2 of getInAppSignature().
                    for (int index = 0; index < result.getInAppPurchaseDataList().size(); index++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(index);
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(index);
                        boolean success = CipherUtil.checkSign(inAppPurchaseData, inAppPurchaseDataSignature, publicKey);
                        if (success) {
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                                // Only purchase state 0 is reported through hwPayBdCb and then
                                // consumed. Data that fails to parse, or any other state, is
                                // skipped without notice.
                                if (purchaseState == 0) {
                                    Helper.toCocos("window.FMJava.hwPayBdCb(1,\"" + Helper.base64Encode(inAppPurchaseData) + "\")");
                                    consumeOwnedPurchase(inAppPurchaseData);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    // A failure to query owned purchases is only logged, so the game gets no
                    // callback.
                    Helper.logAndroid("pay====> 调用OwnedPurchasesReq 失败" + returnCode);
                }
            }
        });
    }


    static void hwInit()
    {
        Helper.logAndroid("hwInit start");
        JosAppsClient appsClient = JosApps.getJosAppsClient(AppActivity._activity);
        appsClient.init(new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Helper.logAndroid("hwInit 初始化成功");
                        // The success and failure listeners write this field and bInitSucess reads
                        // it, possibly on another thread, which is why it is volatile.
                        bInit = "1";
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Helper.tipShow("华为sdk初始化失败");
                        Helper.logAndroid("hwInit 华为sdk初始化失败");
                        bInit = "-1";
                    }
                });

    };
    /**
     * Init state as a string: "0" while hwInit is pending or has not run, "1" after success and
     * "-1" after failure.
     */
    static volatile String bInit = "0";
    /**
     * Returns the current init state to the caller. It does not wait for hwInit to finish.
     */
    static String bInitSucess()
    {
        return bInit;
    }


    /**
     * Ends the flows that hwQuickLogin (1201), hwPayBase (1203) and its failure path (1204)
     * started. Any other request code is ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1201)
        {
            //从intent中获取AuthAccount对象
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            // Sign-in from the interactive screen reports the union ID in the same way as silent
            // sign-in. On failure the game receives hwLoginCb with an empty ID.
            if (authAccountTask.isSuccessful()) {
                //The sign-in is successful, and the user's ID information and authorization code are obtained.
                AuthAccount authAccount = authAccountTask.getResult();
                Helper.logAndroid("登录成功:" + authAccount.getUnionId());
                Helper.toCocos("window.FMJava.hwLoginCb(\"" + authAccount.getUnionId() + "\")");
            } else {
                Helper.logAndroid("登录失败");
                Helper.toCocos("window.FMJava.hwLoginCb(\"" + "" + "\")");
            }
        }
        if (requestCode == 1203) {
            Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1203");
            // Without result data the payment cannot be parsed, so nothing is reported to the
            // game.
            if (data == null) {
                Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1203 data is null");
                Log.e("onActivityResult", "data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(AppActivity._activity).parsePurchaseResultInfoFromIntent(data);
            // Code 60000 tells the game the user cancelled (hwPayCb with 0). Code 0 is verified,
            // then reported as hwPayCb with 1 plus the Base64 purchase data, then consumed. Any
            // other code gives the game no callback.
            switch (purchaseResultInfo.getReturnCode()) {
                // 60000: 用户取消支付
                case 60000:
                    Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1203 用户取消支付");
                    Helper.toCocos("window.FMJava.hwPayCb(0,\"\")");

                    break;
                // 0: 支付成功
                case 0:
                    Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1203 支付成功");
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    boolean success = CipherUtil.checkSign(inAppPurchaseData, inAppPurchaseDataSignature, publicKey);
                    // A success whose signature fails the check is neither reported nor consumed.
                    if (success) {
                        Helper.logAndroid("window.FMJava.hwPayCb(1,\"" + Helper.base64Encode(inAppPurchaseData) + "\")");
                        Helper.toCocos("window.FMJava.hwPayCb(1,\"" + Helper.base64Encode(inAppPurchaseData) + "\")");
                        consumeOwnedPurchase(inAppPurchaseData);
                    }
                    break;
                default:
                    break;
                }

            return;
        }
        if (requestCode == 1204) {
            Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1204 帐号未登录或用户不同意支付协议");
            // The parsed response code is not used further, and the game gets no callback from
            // this branch.
            IapClientHelper.parseRespCodeFromIntent(data);
        }
    }

    /* Consume the consumable product */
    public static void consumeOwnedPurchase(String purchaseToken) {
        // Create an instance of the Iap interface class.
        IapClient mClient = Iap.getIapClient(AppActivity._activity);
        // Create a ConsumeOwnedPurchaseReq object.
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // The argument is the full purchase-data JSON, not a token. The real token is read from
        // it. If parsing fails, the token keeps its initial value and the consume request is still
        // sent.
        String purchaseTokenTemp = "";
        try {
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseToken);
            purchaseTokenTemp = inAppPurchaseData.getPurchaseToken();
        } catch (JSONException e) {
        }
        req.setPurchaseToken(purchaseTokenTemp);

        // Call the consumeOwnedPurchase API to consume the unconsumed product.
        Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(req);
        // Process the result returned by the consumeOwnedPurchase API.
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    com.huawei.hms.support.api.client.Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }
}
