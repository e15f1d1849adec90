/*
 * Plain holder for the st string, the stinfo flag, stTTL kept as text, and an error code, each
 * exposed through a getter and setter.
 */
package com.lenovo.lsf.lenovoid;

public class STInfo {
  public String st;
  public boolean stinfo;
  public String stTTL;
  public String errorCode;
  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }


  public String getSt() {
    return st;
  }

  public void setSt(String st) {
    this.st = st;
  }

  public boolean isStinfo() {
    return stinfo;
  }

  public void setStinfo(boolean stinfo) {
    this.stinfo = stinfo;
  }

  public String getStTTL() {
    return stTTL;
  }

  public void setStTTL(String stTTL) {
    this.stTTL = stTTL;
  }


  @Override
public String toString() {
    // Only errorCode is printed; for the code "x" the result is STInfo{, errorCode='x'}.
    final StringBuilder sb = new StringBuilder("STInfo{");
    sb.append(", errorCode='").append(errorCode).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
