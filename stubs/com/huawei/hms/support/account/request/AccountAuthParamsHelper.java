/* Plain stand-in for Huawei HMS Core's sign-in parameter builder (not served): the stand-in sign-in asks for no scopes. */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    public AccountAuthParamsHelper(AccountAuthParams base) {
    }

    public AccountAuthParamsHelper setId() {
        return this;
    }

    public AccountAuthParamsHelper setProfile() {
        return this;
    }

    /**
     * Ignores base and the setters, unlike HMS, whose params carry the requested scopes.
     */
    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
