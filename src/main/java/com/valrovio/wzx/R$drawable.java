/*
 * Maps drawable resource names to the int IDs that Android resource lookups take, such as a call
 * that loads an image or background by ID. Each ID has the platform form 0xPPTTEEEE: package byte
 * 0x7f, type byte 0x08 shared by every entry here, and a 16-bit entry index in the low half. The
 * 228 fields run contiguously from index 0x0000 to 0x00e3, one per declaration in order, and the
 * class holds no other state. Each value must match the compiled resource table it indexes. A
 * value changed here alone makes a lookup return a different drawable or fail to find one.
 */
package com.valrovio.wzx;

/**
 * Being final with only a private constructor, the class cannot be subclassed or instantiated from
 * outside, so callers use it only through its static constants.
 */
public final class R$drawable {
  /**
   * Splits as package 0x7f, type 0x08, entry 0x0000, so this is index 0. Each field is a static
   * final int with a constant initializer, so javac copies the literal into every class that reads
   * it. A changed value reaches those callers only after they are recompiled too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080000;

  /**
   * From here each ID is one more than the one above it: 0x7f080001 is index 1. This holds down to
   * the last field, so no two constants share a value.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080001;

  public static final int abc_btn_borderless_material = 0x7f080002;

  public static final int abc_btn_check_material = 0x7f080003;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080004;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080005;

  public static final int abc_btn_colored_material = 0x7f080006;

  public static final int abc_btn_default_mtrl_shape = 0x7f080007;

  public static final int abc_btn_radio_material = 0x7f080008;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080009;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000a;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000b;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000c;

  public static final int abc_cab_background_internal_bg = 0x7f08000d;

  public static final int abc_cab_background_top_material = 0x7f08000e;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08000f;

  public static final int abc_control_background_material = 0x7f080010;

  public static final int abc_dialog_material_background = 0x7f080011;

  public static final int abc_edit_text_material = 0x7f080012;

  public static final int abc_ic_ab_back_material = 0x7f080013;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080014;

  public static final int abc_ic_clear_material = 0x7f080015;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080016;

  public static final int abc_ic_go_search_api_material = 0x7f080017;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080018;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080019;

  public static final int abc_ic_menu_overflow_material = 0x7f08001a;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001b;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001c;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08001d;

  public static final int abc_ic_search_api_material = 0x7f08001e;

  public static final int abc_ic_star_black_16dp = 0x7f08001f;

  public static final int abc_ic_star_black_36dp = 0x7f080020;

  public static final int abc_ic_star_black_48dp = 0x7f080021;

  public static final int abc_ic_star_half_black_16dp = 0x7f080022;

  public static final int abc_ic_star_half_black_36dp = 0x7f080023;

  public static final int abc_ic_star_half_black_48dp = 0x7f080024;

  public static final int abc_ic_voice_search_api_material = 0x7f080025;

  public static final int abc_item_background_holo_dark = 0x7f080026;

  public static final int abc_item_background_holo_light = 0x7f080027;

  public static final int abc_list_divider_material = 0x7f080028;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080029;

  public static final int abc_list_focused_holo = 0x7f08002a;

  public static final int abc_list_longpressed_holo = 0x7f08002b;

  public static final int abc_list_pressed_holo_dark = 0x7f08002c;

  public static final int abc_list_pressed_holo_light = 0x7f08002d;

  /**
   * Index 0x2e = 46 in decimal. Only the low 16 bits vary across the class; the upper 0x7f08 stays
   * fixed for every entry.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08002e;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08002f;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080030;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080031;

  public static final int abc_list_selector_holo_dark = 0x7f080032;

  public static final int abc_list_selector_holo_light = 0x7f080033;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080034;

  public static final int abc_popup_background_mtrl_mult = 0x7f080035;

  public static final int abc_ratingbar_indicator_material = 0x7f080036;

  public static final int abc_ratingbar_material = 0x7f080037;

  public static final int abc_ratingbar_small_material = 0x7f080038;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080039;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003a;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003b;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003c;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08003d;

  public static final int abc_seekbar_thumb_material = 0x7f08003e;

  public static final int abc_seekbar_tick_mark_material = 0x7f08003f;

  public static final int abc_seekbar_track_material = 0x7f080040;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080041;

  public static final int abc_spinner_textfield_background_material = 0x7f080042;

  public static final int abc_switch_thumb_material = 0x7f080043;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080044;

  public static final int abc_tab_indicator_material = 0x7f080045;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080046;

  public static final int abc_text_cursor_material = 0x7f080047;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080048;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080049;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004a;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08004b;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08004c;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f08004d;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08004e;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08004f;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_material = 0x7f080052;

  /**
   * Index 0x53 = 83, the last of the 84 entries whose names start with abc_ (indices 0 through
   * 83).
   */
  public static final int abc_vector_test = 0x7f080053;

  /**
   * Index 0x54 = 84, the first entry after the abc_ block. The entries here are ordered by name
   * and indexed in that same order.
   */
  public static final int app_start = 0x7f080054;

  public static final int back = 0x7f080055;

  public static final int com_lenovo_corner_blue_33_bg = 0x7f080056;

  public static final int com_lenovo_corner_blue_7_bg = 0x7f080057;

  public static final int com_lenovo_corner_blue_grid_item_select = 0x7f080058;

  public static final int com_lenovo_corner_gray_bg = 0x7f080059;

  public static final int com_lenovo_corner_white_10_bg = 0x7f08005a;

  public static final int com_lenovo_corner_white_7_bg = 0x7f08005b;

  public static final int com_lenovo_corner_white_bg = 0x7f08005c;

  public static final int com_lenovo_ic_pay_check_white_18dp = 0x7f08005d;

  public static final int com_lenovo_lsf_account_saferate = 0x7f08005e;

  public static final int com_lenovo_lsf_back_btn_vb_center_normal = 0x7f08005f;

  public static final int com_lenovo_lsf_back_btn_vb_center_pressed = 0x7f080060;

  public static final int com_lenovo_lsf_btn_disabled = 0x7f080061;

  public static final int com_lenovo_lsf_btn_inter_onekey_selector = 0x7f080062;

  public static final int com_lenovo_lsf_btn_inter_onekey_selector_up = 0x7f080063;

  public static final int com_lenovo_lsf_btn_inter_onekey_selector_up2 = 0x7f080064;

  public static final int com_lenovo_lsf_button_active_selector = 0x7f080065;

  public static final int com_lenovo_lsf_button_font_style_white = 0x7f080066;

  public static final int com_lenovo_lsf_check_box_false = 0x7f080067;

  public static final int com_lenovo_lsf_check_box_selector = 0x7f080068;

  public static final int com_lenovo_lsf_check_box_true = 0x7f080069;

  public static final int com_lenovo_lsf_clear_edittext = 0x7f08006a;

  public static final int com_lenovo_lsf_cursor_color = 0x7f08006b;

  public static final int com_lenovo_lsf_custom_toast_background = 0x7f08006c;

  public static final int com_lenovo_lsf_default_avatar = 0x7f08006d;

  public static final int com_lenovo_lsf_default_listview_item_selector = 0x7f08006e;

  public static final int com_lenovo_lsf_deputy_account_icon_email = 0x7f08006f;

  public static final int com_lenovo_lsf_deputy_account_icon_phone = 0x7f080070;

  public static final int com_lenovo_lsf_dialog_button_text_field_focus_selector = 0x7f080071;

  public static final int com_lenovo_lsf_dialog_button_text_field_selector = 0x7f080072;

  public static final int com_lenovo_lsf_down_icon = 0x7f080073;

  public static final int com_lenovo_lsf_edit_background_null = 0x7f080074;

  public static final int com_lenovo_lsf_edite_background = 0x7f080075;

  public static final int com_lenovo_lsf_edite_background_error = 0x7f080076;

  public static final int com_lenovo_lsf_edite_background_focus = 0x7f080077;

  public static final int com_lenovo_lsf_edite_background_pressed = 0x7f080078;

  public static final int com_lenovo_lsf_edittext_background_selector = 0x7f080079;

  public static final int com_lenovo_lsf_facebook = 0x7f08007a;

  public static final int com_lenovo_lsf_gender_checkbox_selector = 0x7f08007b;

  public static final int com_lenovo_lsf_get_captcha_button_default = 0x7f08007c;

  public static final int com_lenovo_lsf_get_captcha_button_disable = 0x7f08007d;

  public static final int com_lenovo_lsf_get_captcha_button_focused = 0x7f08007e;

  public static final int com_lenovo_lsf_get_captcha_button_pressed = 0x7f08007f;

  /**
   * Index 0x80 = 128, where the entry index first needs its eighth bit. The ID is still 0x7f080080
   * because the index fills only the low 16 bits.
   */
  public static final int com_lenovo_lsf_get_captcha_button_selector = 0x7f080080;

  public static final int com_lenovo_lsf_go = 0x7f080081;

  public static final int com_lenovo_lsf_google = 0x7f080082;

  public static final int com_lenovo_lsf_guard_icon = 0x7f080083;

  public static final int com_lenovo_lsf_list_item_selector = 0x7f080084;

  public static final int com_lenovo_lsf_list_item_sub_text_field_selector = 0x7f080085;

  public static final int com_lenovo_lsf_list_item_text_field_selector = 0x7f080086;

  public static final int com_lenovo_lsf_list_item_text_field_selector1 = 0x7f080087;

  public static final int com_lenovo_lsf_list_item_text_field_selector2 = 0x7f080088;

  public static final int com_lenovo_lsf_loading = 0x7f080089;

  public static final int com_lenovo_lsf_loading_style_pb_big = 0x7f08008a;

  public static final int com_lenovo_lsf_logo = 0x7f08008b;

  public static final int com_lenovo_lsf_logo_new = 0x7f08008c;

  public static final int com_lenovo_lsf_modify_password_icon = 0x7f08008d;

  public static final int com_lenovo_lsf_onekey_disabled = 0x7f08008e;

  public static final int com_lenovo_lsf_onekey_focused = 0x7f08008f;

  public static final int com_lenovo_lsf_onekey_focused1 = 0x7f080090;

  public static final int com_lenovo_lsf_onekey_normal = 0x7f080091;

  public static final int com_lenovo_lsf_onekey_normal2 = 0x7f080092;

  public static final int com_lenovo_lsf_onekey_pressed = 0x7f080093;

  public static final int com_lenovo_lsf_onekey_pressed1 = 0x7f080094;

  public static final int com_lenovo_lsf_password_invisible_focuse_icon = 0x7f080095;

  public static final int com_lenovo_lsf_password_invisible_icon = 0x7f080096;

  public static final int com_lenovo_lsf_password_invisible_icon_selector = 0x7f080097;

  public static final int com_lenovo_lsf_password_visible_focuse_icon = 0x7f080098;

  public static final int com_lenovo_lsf_password_visible_icon = 0x7f080099;

  public static final int com_lenovo_lsf_password_visible_icon_selector = 0x7f08009a;

  public static final int com_lenovo_lsf_qq = 0x7f08009b;

  /**
   * Index 0x9c = 156. Every value is a distinct compile-time constant, so these fields can serve
   * as case labels in a Java switch over a drawable ID without duplicate-label errors.
   */
  public static final int com_lenovo_lsf_qrcode = 0x7f08009c;

  public static final int com_lenovo_lsf_qrcode_scan_line = 0x7f08009d;

  public static final int com_lenovo_lsf_realname = 0x7f08009e;

  public static final int com_lenovo_lsf_resent_text_field_selector = 0x7f08009f;

  public static final int com_lenovo_lsf_roundconner_white_lowwer = 0x7f0800a0;

  public static final int com_lenovo_lsf_roundconner_white_upper = 0x7f0800a1;

  public static final int com_lenovo_lsf_shape_arch_bg = 0x7f0800a2;

  public static final int com_lenovo_lsf_text_active_selector = 0x7f0800a3;

  public static final int com_lenovo_lsf_text_field_disabled = 0x7f0800a4;

  public static final int com_lenovo_lsf_text_field_focused = 0x7f0800a5;

  public static final int com_lenovo_lsf_text_field_normal = 0x7f0800a6;

  public static final int com_lenovo_lsf_text_field_selector = 0x7f0800a7;

  public static final int com_lenovo_lsf_text_field_selector1 = 0x7f0800a8;

  public static final int com_lenovo_lsf_text_field_selector_register = 0x7f0800a9;

  public static final int com_lenovo_lsf_textview_background = 0x7f0800aa;

  public static final int com_lenovo_lsf_textview_ripple = 0x7f0800ab;

  public static final int com_lenovo_lsf_textview_ripple_count = 0x7f0800ac;

  public static final int com_lenovo_lsf_textview_ripple_white = 0x7f0800ad;

  public static final int com_lenovo_lsf_title_back = 0x7f0800ae;

  public static final int com_lenovo_lsf_title_back_down = 0x7f0800af;

  public static final int com_lenovo_lsf_vb_center_title_back_selector = 0x7f0800b0;

  public static final int com_lenovo_lsf_vcode_underline_selected = 0x7f0800b1;

  public static final int com_lenovo_lsf_vcode_underline_selector = 0x7f0800b2;

  public static final int com_lenovo_lsf_vcode_underline_unselected = 0x7f0800b3;

  public static final int com_lenovo_lsf_weblogin = 0x7f0800b4;

  public static final int com_lenovo_lsf_wechat = 0x7f0800b5;

  public static final int com_lenovo_lsf_weibo = 0x7f0800b6;

  public static final int com_lenovo_lsf_wheel_bg = 0x7f0800b7;

  public static final int com_lenovo_lsf_wheel_val = 0x7f0800b8;

  public static final int com_lenovo_pay_center_back = 0x7f0800b9;

  public static final int com_lenovo_pay_center_close = 0x7f0800ba;

  public static final int com_lenovo_pay_icon_ali = 0x7f0800bb;

  public static final int com_lenovo_pay_icon_qr = 0x7f0800bc;

  public static final int com_lenovo_pay_icon_weixin = 0x7f0800bd;

  public static final int com_lenovo_proxy_pay_loading = 0x7f0800be;

  public static final int com_lenovo_proxy_pay_progress_pb_circle = 0x7f0800bf;

  public static final int com_lenovo_qr_refresh = 0x7f0800c0;

  public static final int com_lenovo_qr_stroke_bg = 0x7f0800c1;

  public static final int com_proxy_lenovo_pay_ic_pay_success = 0x7f0800c2;

  public static final int corner_proxy_half_balck_3_bg = 0x7f0800c3;

  /**
   * Index 0xc4 = 196. The smallest ID in the class is 0x7f080000, so none of these constants is 0,
   * and a caller can keep 0 to mean that no drawable is set.
   */
  public static final int dialog_loading = 0x7f0800c4;

  public static final int dialog_loading_img = 0x7f0800c5;

  public static final int dialog_privacy_bg = 0x7f0800c6;

  public static final int game_splash = 0x7f0800c7;

  public static final int hwid_auth_button_background = 0x7f0800c8;

  public static final int hwid_auth_button_normal = 0x7f0800c9;

  public static final int hwid_auth_button_round_black = 0x7f0800ca;

  public static final int hwid_auth_button_round_normal = 0x7f0800cb;

  public static final int hwid_auth_button_round_white = 0x7f0800cc;

  public static final int hwid_auth_button_white = 0x7f0800cd;

  public static final int ic_launcher_background = 0x7f0800ce;

  public static final int loading_bg = 0x7f0800cf;

  public static final int loading_icon = 0x7f0800d0;

  public static final int notification_action_background = 0x7f0800d1;

  public static final int notification_bg = 0x7f0800d2;

  public static final int notification_bg_low = 0x7f0800d3;

  public static final int notification_bg_low_normal = 0x7f0800d4;

  public static final int notification_bg_low_pressed = 0x7f0800d5;

  public static final int notification_bg_normal = 0x7f0800d6;

  public static final int notification_bg_normal_pressed = 0x7f0800d7;

  public static final int notification_icon_background = 0x7f0800d8;

  public static final int notification_template_icon_bg = 0x7f0800d9;

  public static final int notification_template_icon_low_bg = 0x7f0800da;

  public static final int notification_tile_bg = 0x7f0800db;

  public static final int notify_panel_notification_icon_bg = 0x7f0800dc;

  /**
   * Index 0xdd = 221. This is a separate entry from game_splash at index 0xc7 = 199, so the two
   * names resolve to different drawables.
   */
  public static final int splash = 0x7f0800dd;

  public static final int tooltip_frame_dark = 0x7f0800de;

  public static final int tooltip_frame_light = 0x7f0800df;

  public static final int upsdk_cancel_bg = 0x7f0800e0;

  public static final int upsdk_cancel_normal = 0x7f0800e1;

  public static final int upsdk_cancel_pressed_bg = 0x7f0800e2;

  /**
   * Last entry, index 0xe3 = 227, which gives 228 constants in all (0 through 227). A lookup with
   * any index above this under package 0x7f and type 0x08 has no matching field here.
   */
  public static final int upsdk_third_download_bg = 0x7f0800e3;

  /**
   * Because this is the only constructor and it is private, no instance can be created from
   * outside, and the class declares no instance fields for one to hold.
   */
  private R$drawable() {}
}
