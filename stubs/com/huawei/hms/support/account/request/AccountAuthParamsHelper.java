/* Plain stand-in for Huawei HMS Core's sign-in parameter builder (not served). */
package com.huawei.hms.support.account.request;

import java.util.TreeSet;

public class AccountAuthParamsHelper {

    private final TreeSet<String> scopes;

    public AccountAuthParamsHelper(AccountAuthParams base) {
        scopes = new TreeSet<>(base.scopes);
    }

    public AccountAuthParamsHelper setId() {
        scopes.add("openid");
        return this;
    }

    public AccountAuthParamsHelper setProfile() {
        scopes.add("profile");
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(scopes);
    }
}
