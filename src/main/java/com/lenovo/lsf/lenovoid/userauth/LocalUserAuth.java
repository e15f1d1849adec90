package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

/**
 * Who is signed in through the system's accounts (the AccountManager), as the account app itself
 * keeps them.
 */
public class LocalUserAuth {

    /** The first system account of the type, or null. */
    public static Account getAccountByType(Context context, String type) {
        // When there are several accounts of the type, the first one the AccountManager returns
        // counts as signed in.
        Account[] accounts = AccountManager.get(context).getAccountsByType(type);
        return accounts.length > 0 ? accounts[0] : null;
    }

    /** The system account of the store's type with this name, or null. */
    public static Account findAccount(Context context, String name) {
        // Names are matched exactly, including case. A null name matches nothing.
        for (Account account : AccountManager.get(context).getAccountsByType(AccountTypeUtil.getAccountType(context))) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    public static String getUserName(Context context) {
        Account account = getAccountByType(context, AccountTypeUtil.getAccountType(context));
        return account == null ? null : account.name;
    }

    public static String getLocalUserName(Context context) {
        return getUserName(context);
    }

    /** 1 when nobody is signed in, else 2. */
    public static int getStatus(Context context) {
        // The status is derived from the name alone: no account of the store's type gives 1.
        return getUserName(context) == null ? 1 : 2;
    }
}
