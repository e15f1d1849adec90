/*
 * Deduction request that also carries userId and userAccount; setters return this for chaining.
 */
package com.lenovo.intermodal.request;

import android.text.TextUtils;

import push.report.IntermodalUtil;

public class PayDkUnLoginRequest extends PayDKRequest {

    /**
     * 设置用户ID
     * @param str
     * @return
     */
    public PayDkUnLoginRequest userId(String str){
        params.addParam("userId", str);
        return this;
    }

    /**
     * 设置用户帐号
     * @param str
     * @return
     */
    public PayDkUnLoginRequest userAccount(String str){
        params.addParam("userAccount", str);
        return this;
    }

    public String getUserId(){
        return params.params.get("userId");
    }

    public String getUserAccount(){
        return params.params.get("userAccount");
    }

    @Override
    public boolean checkParam() {
        // User fields are checked before any deduction or payment field; TextUtils.isEmpty treats
        // null and "" alike, so both fail.
        if (TextUtils.isEmpty(getUserId())) {
            IntermodalUtil.logError("Check parameters, The userId is null");
            return false;
        }
        if (TextUtils.isEmpty(getUserAccount())) {
            IntermodalUtil.logError("Check parameters, The userAccount is null");
            return false;
        }

        return super.checkParam();
    }
}
