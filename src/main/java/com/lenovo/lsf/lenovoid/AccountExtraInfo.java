/*
 * A plain holder of strings filled in by setters. The fields are public; only error and
 * hasSafeQuestions also have getters.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Extra account details from user/getUserExtraInfo, or the error code of that call.
 */
public class AccountExtraInfo {
    /**
     * Every field starts null, as Java defaults, until its setter runs; nothing here checks or
     * converts a value, so each string is kept exactly as given.
     */
    public String error;
    public String thirdPartyName;
    public String isHalf;
    public String userName;
    public String appKey;
    public String areaCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public void setIsHalf(String isHalf) {
        this.isHalf = isHalf;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    // Read by the account screens' guard row.
    public String hasSafeQuestions;

    public String getHasSafeQuestions() {
        return hasSafeQuestions;
    }

    public void setHasSafeQuestions(String hasSafeQuestions) {
        this.hasSafeQuestions = hasSafeQuestions;
    }
}
