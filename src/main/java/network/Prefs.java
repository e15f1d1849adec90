/*
 * get rebinds a static SharedPreferences to the file intermodal_pay and returns the shared
 * instance. putString therefore needs get to have been called first, and it writes with apply,
 * which does not wait for the disk.
 */
package network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 支付模块的本地缓存（支付渠道及其获取时间）
 * **/
public class Prefs {

    public static final Prefs instance = new Prefs();
    public static SharedPreferences preferences;

    public static Prefs get(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("intermodal_pay", Context.MODE_PRIVATE);
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
