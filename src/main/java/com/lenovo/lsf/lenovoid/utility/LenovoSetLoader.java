package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import r1.a_2;
import r1.b_2;

/**
 * Loads the login UI settings from preferences or the bundled raw resource.
 */
public class LenovoSetLoader {

    public static LenovoSetBean config = LenovoSetBean.getLenovoSetBean();

    public static LenovoSetBean loadConfig(Context context) {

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
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
            }

            b_2 jObj = new b_2(json);
            config.default_color = "#2196F3";
            config.login_style = jObj.h("login_style", true);
            config.login_coo_phone = jObj.h("login_coo_phone", true);
            config.login_coo_mail = jObj.h("login_coo_mail", true);
            config.login_coo_sina = jObj.h("login_coo_sina", true);
            config.login_coo_qq = jObj.h("login_coo_qq", true);
            config.login_coo_wechat = jObj.h("login_coo_wechat", true);
            config.login_coo_google = jObj.h("login_coo_google", true);
            config.login_coo_facebook = jObj.h("login_coo_facebook", true);
            config.login_coo_msgonekey = jObj.h("login_coo_msgonekey", true);
            config.actionbar_color = jObj.n("actionbar_color") == null ? null
                    : jObj.n("actionbar_color").toString().equals("null") ? null : (String) jObj.d("actionbar_color");
            config.loginPage_logo = jObj.n("loginPage_logo") == null ? null
                    : jObj.n("loginPage_logo").toString().equals("null") ? null : (String) jObj.d("loginPage_logo");
            config.text_color = jObj.n("text_color") == null ? null
                    : jObj.n("text_color").toString().equals("null") ? null : (String) jObj.d("text_color");
            config.button_drawable = jObj.n("button_drawable") == null ? null
                    : jObj.n("button_drawable").toString().equals("null") ? null : (String) jObj.d("button_drawable");
            config.loginPage_bg_color = jObj.n("loginPage_bg_color") == null ? null
                    : jObj.n("loginPage_bg_color").toString().equals("null") ? null : (String) jObj.d("loginPage_bg_color");
            config.hide_firstpage_backimg = jObj.h("hide_firstpage_backimg", false);
            config.is_contect_apk = jObj.h("is_contact_apk", true);
            config.savetoken_intoDB = jObj.h("savetoken_intoDB", true);
            config.show_uki = jObj.h("show_uki", true);
            config.show_oversea_style = jObj.h("show_oversea_style", false);
            config.half_contact_apk = jObj.h("half_contact_apk", false);
            config.close_mail_regist = jObj.h("close_mail_regist", false);
            config.show_privacy = jObj.h("show_privacy", false);
            config.has_keystore = jObj.h("has_keystore", true);
            config.has_qrcode = jObj.h("has_qrcode", true);
            config.is_game = jObj.h("is_game", false);

            a_2 jsArray
                    = jObj.n("serialNumber") instanceof a_2
                    ? (a_2) jObj.n("serialNumber") : null;
            if (jsArray != null) {
                for (int i = 0; i < jsArray.a.size(); i++) {
                    LogUtils.error("LenovoSetingUtils", jsArray.a(i).toString());
                    config.serialNumber.add(jsArray.a(i).toString());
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
