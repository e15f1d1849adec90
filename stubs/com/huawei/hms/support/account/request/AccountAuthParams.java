/* Plain stand-in for Huawei HMS Core's sign-in parameters (not served): the scopes asked for. */
package com.huawei.hms.support.account.request;

import java.util.Set;
import java.util.TreeSet;

public class AccountAuthParams {

    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(new TreeSet<>());

    final Set<String> scopes;

    AccountAuthParams(Set<String> scopes) {
        this.scopes = scopes;
    }
}
