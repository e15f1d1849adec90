/*
 * Fills the shared settings bean once from JSON. It prefers text saved in the idsdk_config
 * preferences and otherwise reads a bundled raw resource. The bean counts as loaded once
 * default_color is non-null, and after that later calls return it without reading again. On any
 * error the static bean is replaced with a newly constructed one and null is returned.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the login UI settings from preferences or the bundled raw resource.
 */
public class LenovoSetLoader {

    /**
     * Starts as the instance from LenovoSetBean.getLenovoSetBean. loadConfig fills it in place and
     * may replace it.
     */
    public static LenovoSetBean config = LenovoSetBean.getLenovoSetBean();

    public static LenovoSetBean loadConfig(Context context) {

        // A null bean gives null without reading anything.
        if (config == null) {
            return null;
        }
        if (config.default_color != null) {
            return config;
        }
        String json = "";

        try {
            /*
             * We first search the config file if customer used
             */
            SharedPreferences sharedPrefs = context.getSharedPreferences("idsdk_config", Context.MODE_PRIVATE);
            json = sharedPrefs.getString("lenovoid:config", "");

            // The raw resource is read only when the preference is empty. Its lines are joined
            // without newlines, which JSON does not need between tokens.
            if (TextUtils.isEmpty(json)) {
                InputStream is = context.getResources().openRawResource(
                        ResourceHelper.getIdentifier(context, "raw", "lenovo_model_setting"));
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;

                while ((line = reader.readLine()) != null) {
                    json += line;
                }
                reader.close();
                is.close();
                LogUtils.debug("LenovoSetingUtils", "json:" + json);
                // An empty resource returns null and leaves the bean unloaded, so the next call
                // reads again.
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
            }

            JSONObject jObj = new JSONObject(json);
            // default_color is set to a fixed value, not read from the JSON, and setting it marks
            // the bean as loaded. If a later line throws, the catch still replaces the bean.
            config.default_color = "#2196F3";
            // Each missing boolean key takes the default written here. optBoolean also accepts the
            // strings "true" and "false".
            config.login_style = jObj.optBoolean("login_style", true);
            config.login_coo_phone = jObj.optBoolean("login_coo_phone", true);
            config.login_coo_mail = jObj.optBoolean("login_coo_mail", true);
            config.login_coo_sina = jObj.optBoolean("login_coo_sina", true);
            config.login_coo_qq = jObj.optBoolean("login_coo_qq", true);
            config.login_coo_wechat = jObj.optBoolean("login_coo_wechat", true);
            config.login_coo_google = jObj.optBoolean("login_coo_google", true);
            config.login_coo_facebook = jObj.optBoolean("login_coo_facebook", true);
            config.login_coo_msgonekey = jObj.optBoolean("login_coo_msgonekey", true);
            // A string option becomes null when its key is absent or holds JSON null or the text
            // "null", both of which print as "null". Any other non-string value makes the cast
            // throw and fails the whole load.
            config.actionbar_color = jObj.opt("actionbar_color") == null ? null
                    : jObj.opt("actionbar_color").toString().equals("null") ? null : (String) jObj.get("actionbar_color");
            config.loginPage_logo = jObj.opt("loginPage_logo") == null ? null
                    : jObj.opt("loginPage_logo").toString().equals("null") ? null : (String) jObj.get("loginPage_logo");
            config.text_color = jObj.opt("text_color") == null ? null
                    : jObj.opt("text_color").toString().equals("null") ? null : (String) jObj.get("text_color");
            config.button_drawable = jObj.opt("button_drawable") == null ? null
                    : jObj.opt("button_drawable").toString().equals("null") ? null : (String) jObj.get("button_drawable");
            config.loginPage_bg_color = jObj.opt("loginPage_bg_color") == null ? null
                    : jObj.opt("loginPage_bg_color").toString().equals("null") ? null : (String) jObj.get("loginPage_bg_color");
            config.hide_firstpage_backimg = jObj.optBoolean("hide_firstpage_backimg", false);
            // The field is_contect_apk is read from the JSON key is_contact_apk.
            config.is_contect_apk = jObj.optBoolean("is_contact_apk", true);
            config.savetoken_intoDB = jObj.optBoolean("savetoken_intoDB", true);
            config.show_uki = jObj.optBoolean("show_uki", true);
            config.show_oversea_style = jObj.optBoolean("show_oversea_style", false);
            config.half_contact_apk = jObj.optBoolean("half_contact_apk", false);
            config.close_mail_regist = jObj.optBoolean("close_mail_regist", false);
            config.show_privacy = jObj.optBoolean("show_privacy", false);
            config.has_keystore = jObj.optBoolean("has_keystore", true);
            config.has_qrcode = jObj.optBoolean("has_qrcode", true);
            config.is_game = jObj.optBoolean("is_game", false);

            // serialNumber must be a JSON array: any other value, or none, sets the list to null.
            // Array items are appended to the list already in the bean, each converted with
            // toString.
            JSONArray jsArray
                    = jObj.opt("serialNumber") instanceof JSONArray
                    ? (JSONArray) jObj.opt("serialNumber") : null;
            if (jsArray != null) {
                for (int i = 0; i < jsArray.length(); i++) {
                    LogUtils.error("LenovoSetingUtils", jsArray.get(i).toString());
                    config.serialNumber.add(jsArray.get(i).toString());
                }
            } else {
                config.serialNumber = null;
            }
            LogUtils.info("LenovoSetingUtils", "config success");

        } catch (Exception e) {
            LogUtils.error("LenovoSetingUtils", "failed : invalid format or not find file");
            config = new LenovoSetBean();
            return null;
        }

        return config;
    }

}
