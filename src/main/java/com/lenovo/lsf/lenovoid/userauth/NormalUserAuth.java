package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.data.AuthDataStorage;

/**
 * Who is signed in through the app's own encrypted store: the account that holds a ticket.
 */
public class NormalUserAuth {

    public static String getUserName(Context context) {
        String[] names = AuthDataStorage.getInstance().getAccountNames(context);
        if (names != null) {
            for (String name : names) {
                // An account counts as signed in only while its TgtData value is non-empty. Null
                // names are skipped, and the first match in store order wins.
                if (name != null && !TextUtils.isEmpty(AuthDataStorage.getInstance().getUserValue(context, "TgtData", name))) {
                    return name;
                }
            }
        }
        return null;
    }

    /** The account id the server gave the signed-in account, or null. */
    public static String getUserId(Context context) {
        String name = getUserName(context);
        // With nobody signed in this is null, and the store is not read.
        return name == null ? null : AuthDataStorage.getInstance().getUserValue(context, "Userid", name);
    }
}
