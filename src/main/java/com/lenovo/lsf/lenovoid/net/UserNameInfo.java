package com.lenovo.lsf.lenovoid.net;

import com.lenovo.lsf.lenovoid.UkiInfo;

/**
 * Name details of an account (user key info or uki info), or the error code: the profile of
 * {@link UkiInfo} with the nickname; the sex is its gender.
 */
public class UserNameInfo extends UkiInfo {
    public String nickname;

    /**
     * setError and setSex only relay to the UkiInfo setters, so the error code and the gender each
     * live in one field.
     */
    public void setError(String error) {
        setErrorcode(error);
    }

    public void setSex(String sex) {
        setGender(sex);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
