/*
 * Holds profile data (first and last name, gender, alias and an avatar bitmap) plus an error code,
 * each with a getter and setter. Success is judged only by whether errorcode is null.
 */
package com.lenovo.lsf.lenovoid;

import android.graphics.Bitmap;

public class UkiInfo {
    public String firstName;
    public String lastName;
    public String gender;
    public String alias;
    public Bitmap avatar;
    public String errorcode;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * True only while errorcode is null; any value set through setErrorcode makes this false.
     */
    public boolean isSuccess() {
        return (null == errorcode);
    }

    @Override
    public String toString() {
        // Only errorcode is printed; the names, alias and avatar are left out.
        final StringBuilder sb = new StringBuilder("UkiInfo{");
        sb.append(", errorcode='").append(errorcode).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
