/* Plain stand-in for Huawei HMS JOS's init parameters (not served). */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {

    public AppParams(AccountAuthParams authParams) {
    }
}
