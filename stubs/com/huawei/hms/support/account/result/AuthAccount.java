/* Plain stand-in for Huawei HMS Core's signed-in account (not served). */
package com.huawei.hms.support.account.result;

public class AuthAccount {

    private final String unionId;

    public AuthAccount(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
