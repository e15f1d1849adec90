/*
 * Plain holder for account status: an error message, verified and binded flags, a user id and a
 * phone number, each with a getter and setter. errorMessage, binded and phoneNumber are
 * initialised explicitly, while verified and userId keep Java defaults.
 */
package com.lenovo.lsf.lenovoid;

public class AccountInfo {
  public String errorMessage = null;
  public boolean verified;
  public String userId;
  public boolean binded = false;
  public String phoneNumber = null;

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }


  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }


  public boolean isBinded() {
    return binded;
  }

  public void setBinded(boolean binded) {
    this.binded = binded;
  }

  public boolean isVerified() {
    return verified;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

}
