/*
 * Plain stand-in for Huawei HMS Core's sign-in (not served). The sign-in screen belongs to HMS Core,
 * outside the app; its answer carries the account's union id as the query parameter "unionId" of
 * its data Uri, and that account stays signed in for the process. No account is signed in at first.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {

    public static final int SIGN_IN_REQUIRED = 2002;
    public static final int SIGN_IN_FAILED = 2003;

    public static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Intent signInIntent() {
        return new Intent("com.huawei.hms.account.signIn").setPackage("com.huawei.hwid");
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String unionId = data == null || data.getData() == null ? null : data.getData().getQueryParameter("unionId");
        if (unionId == null || unionId.isEmpty()) {
            return Task.failed(new ApiException(new Status(SIGN_IN_FAILED, null)));
        }
        signedIn = new AuthAccount(unionId);
        return Task.succeeded(signedIn);
    }
}
