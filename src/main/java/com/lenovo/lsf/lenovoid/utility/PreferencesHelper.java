package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the account screens keep of the signed-in user between visits (Userid, nick_name,
 * firstname).
 */
public class PreferencesHelper {
    public static final String NAME = "lenovoid_user";

    public final SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context argument is not used. Values come from the file opened in the constructor.
     */
    public String getString(Context context, String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        // apply writes to disk in the background. A read right after it already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }
}
