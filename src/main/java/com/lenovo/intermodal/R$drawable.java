/*
 * Holds a fixed table of named int constants, one per drawable name, so other code can refer to
 * each drawable by name instead of by its raw number. The class keeps no state and runs no logic:
 * each member is a public static final int set from a literal, and the private constructor means
 * no instance is made. The values rise as the names go down the list in alphabetical order, but
 * not always by one, and no two names share a value.
 */
package com.lenovo.intermodal;

/**
 * Declared final with nothing but static members, so it serves only as a namespace for the
 * constants, and no subclass can add or shadow entries.
 */
public final class R$drawable {
    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads
     * it. If a value here changes, classes compiled against the old value keep the old number
     * until they are recompiled too. Because the values are constant expressions and all distinct,
     * they can be used as case labels in one switch without a duplicate-label error. This first
     * entry is 2131230720 and the next is 2131230721, one apart.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
    public static final int abc_action_bar_item_background_material = 2131230721;
    public static final int abc_btn_borderless_material = 2131230722;
    public static final int abc_btn_check_material = 2131230723;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230724;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230725;
    public static final int abc_btn_colored_material = 2131230726;
    public static final int abc_btn_default_mtrl_shape = 2131230727;
    public static final int abc_btn_radio_material = 2131230728;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230729;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230730;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230731;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230732;
    public static final int abc_cab_background_internal_bg = 2131230733;
    public static final int abc_cab_background_top_material = 2131230734;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230735;
    public static final int abc_control_background_material = 2131230736;
    public static final int abc_dialog_material_background = 2131230737;
    public static final int abc_edit_text_material = 2131230738;
    public static final int abc_ic_ab_back_material = 2131230739;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230740;
    public static final int abc_ic_clear_material = 2131230741;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230742;
    public static final int abc_ic_go_search_api_material = 2131230743;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230744;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230745;
    public static final int abc_ic_menu_overflow_material = 2131230746;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230747;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230748;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230749;
    public static final int abc_ic_search_api_material = 2131230750;
    public static final int abc_ic_star_black_16dp = 2131230751;
    public static final int abc_ic_star_black_36dp = 2131230752;
    public static final int abc_ic_star_black_48dp = 2131230753;
    public static final int abc_ic_star_half_black_16dp = 2131230754;
    public static final int abc_ic_star_half_black_36dp = 2131230755;
    public static final int abc_ic_star_half_black_48dp = 2131230756;
    public static final int abc_ic_voice_search_api_material = 2131230757;
    public static final int abc_item_background_holo_dark = 2131230758;
    public static final int abc_item_background_holo_light = 2131230759;
    public static final int abc_list_divider_material = 2131230760;
    public static final int abc_list_divider_mtrl_alpha = 2131230761;
    public static final int abc_list_focused_holo = 2131230762;
    public static final int abc_list_longpressed_holo = 2131230763;
    public static final int abc_list_pressed_holo_dark = 2131230764;
    public static final int abc_list_pressed_holo_light = 2131230765;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230766;
    public static final int abc_list_selector_background_transition_holo_light = 2131230767;
    public static final int abc_list_selector_disabled_holo_dark = 2131230768;
    public static final int abc_list_selector_disabled_holo_light = 2131230769;
    public static final int abc_list_selector_holo_dark = 2131230770;
    public static final int abc_list_selector_holo_light = 2131230771;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230772;
    public static final int abc_popup_background_mtrl_mult = 2131230773;
    public static final int abc_ratingbar_indicator_material = 2131230774;
    public static final int abc_ratingbar_material = 2131230775;
    public static final int abc_ratingbar_small_material = 2131230776;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230777;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230778;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230779;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230781;
    public static final int abc_seekbar_thumb_material = 2131230782;
    public static final int abc_seekbar_tick_mark_material = 2131230783;
    public static final int abc_seekbar_track_material = 2131230784;
    public static final int abc_spinner_mtrl_am_alpha = 2131230785;
    public static final int abc_spinner_textfield_background_material = 2131230786;
    public static final int abc_switch_thumb_material = 2131230787;
    public static final int abc_switch_track_mtrl_alpha = 2131230788;
    public static final int abc_tab_indicator_material = 2131230789;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230790;
    public static final int abc_text_cursor_material = 2131230791;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230792;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230793;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230794;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230795;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230796;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230797;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230798;
    public static final int abc_textfield_default_mtrl_alpha = 2131230799;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_material = 2131230802;
    public static final int abc_vector_test = 2131230803;
    /**
     * The numbering jumps here from 2131230803 to 2131230806 and skips two values, so a field's
     * position cannot be worked out by subtracting the first constant. For example, 2131230806 -
     * 2131230720 gives 86, yet only 84 fields come before this one.
     */
    public static final int com_lenovo_corner_blue_33_bg = 2131230806;
    public static final int com_lenovo_corner_blue_7_bg = 2131230807;
    public static final int com_lenovo_corner_blue_grid_item_select = 2131230808;
    public static final int com_lenovo_corner_gray_bg = 2131230809;
    public static final int com_lenovo_corner_white_10_bg = 2131230810;
    public static final int com_lenovo_corner_white_7_bg = 2131230811;
    public static final int com_lenovo_corner_white_bg = 2131230812;
    public static final int com_lenovo_ic_pay_check_white_18dp = 2131230813;
    public static final int com_lenovo_lsf_account_saferate = 2131230814;
    public static final int com_lenovo_lsf_back_btn_vb_center_normal = 2131230815;
    public static final int com_lenovo_lsf_back_btn_vb_center_pressed = 2131230816;
    public static final int com_lenovo_lsf_btn_disabled = 2131230817;
    public static final int com_lenovo_lsf_btn_inter_onekey_selector = 2131230818;
    public static final int com_lenovo_lsf_btn_inter_onekey_selector_up = 2131230819;
    public static final int com_lenovo_lsf_btn_inter_onekey_selector_up2 = 2131230820;
    public static final int com_lenovo_lsf_button_active_selector = 2131230821;
    public static final int com_lenovo_lsf_button_font_style_white = 2131230822;
    public static final int com_lenovo_lsf_check_box_false = 2131230823;
    public static final int com_lenovo_lsf_check_box_selector = 2131230824;
    public static final int com_lenovo_lsf_check_box_true = 2131230825;
    public static final int com_lenovo_lsf_clear_edittext = 2131230826;
    public static final int com_lenovo_lsf_cursor_color = 2131230827;
    public static final int com_lenovo_lsf_custom_toast_background = 2131230828;
    public static final int com_lenovo_lsf_default_avatar = 2131230829;
    public static final int com_lenovo_lsf_default_listview_item_selector = 2131230830;
    public static final int com_lenovo_lsf_deputy_account_icon_email = 2131230831;
    public static final int com_lenovo_lsf_deputy_account_icon_phone = 2131230832;
    public static final int com_lenovo_lsf_dialog_button_text_field_focus_selector = 2131230833;
    public static final int com_lenovo_lsf_dialog_button_text_field_selector = 2131230834;
    public static final int com_lenovo_lsf_down_icon = 2131230835;
    public static final int com_lenovo_lsf_edit_background_null = 2131230836;
    public static final int com_lenovo_lsf_edite_background = 2131230837;
    public static final int com_lenovo_lsf_edite_background_error = 2131230838;
    public static final int com_lenovo_lsf_edite_background_focus = 2131230839;
    public static final int com_lenovo_lsf_edite_background_pressed = 2131230840;
    public static final int com_lenovo_lsf_edittext_background_selector = 2131230841;
    public static final int com_lenovo_lsf_facebook = 2131230842;
    public static final int com_lenovo_lsf_gender_checkbox_selector = 2131230843;
    public static final int com_lenovo_lsf_get_captcha_button_default = 2131230844;
    public static final int com_lenovo_lsf_get_captcha_button_disable = 2131230845;
    public static final int com_lenovo_lsf_get_captcha_button_focused = 2131230846;
    public static final int com_lenovo_lsf_get_captcha_button_pressed = 2131230847;
    public static final int com_lenovo_lsf_get_captcha_button_selector = 2131230848;
    public static final int com_lenovo_lsf_go = 2131230849;
    public static final int com_lenovo_lsf_google = 2131230850;
    public static final int com_lenovo_lsf_guard_icon = 2131230851;
    public static final int com_lenovo_lsf_list_item_selector = 2131230852;
    public static final int com_lenovo_lsf_list_item_sub_text_field_selector = 2131230853;
    public static final int com_lenovo_lsf_list_item_text_field_selector = 2131230854;
    public static final int com_lenovo_lsf_list_item_text_field_selector1 = 2131230855;
    public static final int com_lenovo_lsf_list_item_text_field_selector2 = 2131230856;
    public static final int com_lenovo_lsf_loading = 2131230857;
    public static final int com_lenovo_lsf_loading_style_pb_big = 2131230858;
    public static final int com_lenovo_lsf_logo = 2131230859;
    public static final int com_lenovo_lsf_logo_new = 2131230860;
    public static final int com_lenovo_lsf_modify_password_icon = 2131230861;
    public static final int com_lenovo_lsf_onekey_disabled = 2131230862;
    public static final int com_lenovo_lsf_onekey_focused = 2131230863;
    public static final int com_lenovo_lsf_onekey_focused1 = 2131230864;
    public static final int com_lenovo_lsf_onekey_normal = 2131230865;
    public static final int com_lenovo_lsf_onekey_normal2 = 2131230866;
    public static final int com_lenovo_lsf_onekey_pressed = 2131230867;
    public static final int com_lenovo_lsf_onekey_pressed1 = 2131230868;
    public static final int com_lenovo_lsf_password_invisible_focuse_icon = 2131230869;
    public static final int com_lenovo_lsf_password_invisible_icon = 2131230870;
    public static final int com_lenovo_lsf_password_invisible_icon_selector = 2131230871;
    public static final int com_lenovo_lsf_password_visible_focuse_icon = 2131230872;
    public static final int com_lenovo_lsf_password_visible_icon = 2131230873;
    public static final int com_lenovo_lsf_password_visible_icon_selector = 2131230874;
    public static final int com_lenovo_lsf_qq = 2131230875;
    public static final int com_lenovo_lsf_qrcode = 2131230876;
    public static final int com_lenovo_lsf_qrcode_scan_line = 2131230877;
    public static final int com_lenovo_lsf_realname = 2131230878;
    public static final int com_lenovo_lsf_resent_text_field_selector = 2131230879;
    public static final int com_lenovo_lsf_roundconner_white_lowwer = 2131230880;
    public static final int com_lenovo_lsf_roundconner_white_upper = 2131230881;
    public static final int com_lenovo_lsf_shape_arch_bg = 2131230882;
    public static final int com_lenovo_lsf_text_active_selector = 2131230883;
    public static final int com_lenovo_lsf_text_field_disabled = 2131230884;
    public static final int com_lenovo_lsf_text_field_focused = 2131230885;
    public static final int com_lenovo_lsf_text_field_normal = 2131230886;
    public static final int com_lenovo_lsf_text_field_selector = 2131230887;
    public static final int com_lenovo_lsf_text_field_selector1 = 2131230888;
    public static final int com_lenovo_lsf_text_field_selector_register = 2131230889;
    public static final int com_lenovo_lsf_textview_background = 2131230890;
    public static final int com_lenovo_lsf_textview_ripple = 2131230891;
    public static final int com_lenovo_lsf_textview_ripple_count = 2131230892;
    public static final int com_lenovo_lsf_textview_ripple_white = 2131230893;
    public static final int com_lenovo_lsf_title_back = 2131230894;
    public static final int com_lenovo_lsf_title_back_down = 2131230895;
    public static final int com_lenovo_lsf_vb_center_title_back_selector = 2131230896;
    public static final int com_lenovo_lsf_vcode_underline_selected = 2131230897;
    public static final int com_lenovo_lsf_vcode_underline_selector = 2131230898;
    public static final int com_lenovo_lsf_vcode_underline_unselected = 2131230899;
    public static final int com_lenovo_lsf_weblogin = 2131230900;
    public static final int com_lenovo_lsf_wechat = 2131230901;
    public static final int com_lenovo_lsf_weibo = 2131230902;
    public static final int com_lenovo_lsf_wheel_bg = 2131230903;
    public static final int com_lenovo_lsf_wheel_val = 2131230904;
    public static final int com_lenovo_pay_center_back = 2131230905;
    public static final int com_lenovo_pay_center_close = 2131230906;
    public static final int com_lenovo_pay_icon_ali = 2131230907;
    public static final int com_lenovo_pay_icon_qr = 2131230908;
    public static final int com_lenovo_pay_icon_weixin = 2131230909;
    public static final int com_lenovo_proxy_pay_loading = 2131230910;
    public static final int com_lenovo_proxy_pay_progress_pb_circle = 2131230911;
    public static final int com_lenovo_qr_refresh = 2131230912;
    public static final int com_lenovo_qr_stroke_bg = 2131230913;
    public static final int com_proxy_lenovo_pay_ic_pay_success = 2131230914;
    public static final int corner_proxy_half_balck_3_bg = 2131230915;
    /**
     * Another jump, from 2131230915 on the line above to 2131230929 here, 14 apart. Code that
     * walks these values as a contiguous range would hit numbers that no field in this table
     * holds.
     */
    public static final int notification_action_background = 2131230929;
    public static final int notification_bg = 2131230930;
    public static final int notification_bg_low = 2131230931;
    public static final int notification_bg_low_normal = 2131230932;
    public static final int notification_bg_low_pressed = 2131230933;
    public static final int notification_bg_normal = 2131230934;
    public static final int notification_bg_normal_pressed = 2131230935;
    public static final int notification_icon_background = 2131230936;
    public static final int notification_template_icon_bg = 2131230937;
    public static final int notification_template_icon_low_bg = 2131230938;
    public static final int notification_tile_bg = 2131230939;
    public static final int notify_panel_notification_icon_bg = 2131230940;
    /**
     * The sequence skips again, from 2131230940 to 2131230942. This pair is the last and highest
     * of the table's values.
     */
    public static final int tooltip_frame_dark = 2131230942;
    public static final int tooltip_frame_light = 2131230943;

    /**
     * Private and empty, so no code outside the class can create an instance, and every read goes
     * through the static fields.
     */
    private R$drawable() {
    }
}
