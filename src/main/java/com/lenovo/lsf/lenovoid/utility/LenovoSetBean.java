/*
 * Holds the account UI settings as public fields on one lazily made instance: colours and
 * drawables as strings, feature switches as booleans, and a list of serial numbers. Until
 * something fills them, the fields hold null, false or an empty list.
 */
package com.lenovo.lsf.lenovoid.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The account UI settings that {@link LenovoSetLoader} reads from raw/lenovo_model_setting (or the
 * app's own settings in preferences); one instance for the process.
 */
public class LenovoSetBean {
    /**
     * Shared by all callers; getLenovoSetBean creates it on the first call while holding the class
     * lock, so two threads can't each make one.
     */
    public static LenovoSetBean instance;

    public String default_color;
    public String actionbar_color;
    public String loginPage_logo;
    public String text_color;
    public String button_drawable;
    public String loginPage_bg_color;
    public boolean login_style;
    public boolean login_coo_phone;
    public boolean login_coo_mail;
    public boolean login_coo_sina;
    public boolean login_coo_qq;
    public boolean login_coo_wechat;
    public boolean login_coo_google;
    public boolean login_coo_facebook;
    public boolean login_coo_msgonekey;
    public boolean hide_firstpage_backimg;
    public boolean is_contect_apk;
    public boolean savetoken_intoDB;
    public boolean show_uki;
    public boolean show_oversea_style;
    public boolean half_contact_apk;
    public boolean close_mail_regist;
    public boolean show_privacy;
    public boolean has_keystore;
    public boolean has_qrcode;
    public boolean is_game;
    /**
     * This starts as an empty list rather than null, so it can be read or added to before any
     * settings are loaded.
     */
    public List<String> serialNumber = new ArrayList<>();

    public static synchronized LenovoSetBean getLenovoSetBean() {
        if (instance == null) {
            instance = new LenovoSetBean();
        }
        return instance;
    }
}
