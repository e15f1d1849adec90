package com.lenovo.lsf.lenovoid.utility;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;

import java.security.MessageDigest;

/**
 * The account type of the store and the system accounts, the area code, and small conversions.
 */
public class AccountTypeUtil {
    public static final String ACCOUNT_TYPE = "com.lenovo.lsf.account";

    /**
     * The context is not used. Every caller gets the same type.
     */
    public static String getAccountType(Context context) {
        return ACCOUNT_TYPE;
    }

    /** Whether an authenticator for the account type is installed, so system accounts can hold it. */
    public static boolean isSystemAccountEnabled(Context context) {
        for (AuthenticatorDescription type : AccountManager.get(context).getAuthenticatorTypes()) {
            if (getAccountType(context).equals(type.type)) {
                return true;
            }
        }
        return false;
    }

    public static String getAreaCode() {
        return "+86";
    }

    public static String getCountryCode() {
        // This is the same value as the area code, "+86".
        return getAreaCode();
    }

    public static int dip2px(Context context, float dp) {
        // The result is rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5,
        // which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** SHA-256 of a signing certificate, as hex. */
    public static String getSignature(byte[] certificate) {
        // Any failure, such as a null certificate, gives null rather than an exception.
        try {
            return CipherUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(certificate));
        } catch (Exception e) {
            return null;
        }
    }
}
