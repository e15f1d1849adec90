/*
 * Plain stand-in for Huawei HMS Core's sign-in service (not served): a silent sign-in succeeds once
 * an account has signed in on this device; otherwise the HMS Core sign-in screen is needed.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.signedIn;
        if (account == null) {
            return Task.failed(new ApiException(new Status(AccountAuthManager.SIGN_IN_REQUIRED, getSignInIntent())));
        }
        return Task.succeeded(account);
    }

    public Intent getSignInIntent() {
        return AccountAuthManager.signInIntent();
    }
}
