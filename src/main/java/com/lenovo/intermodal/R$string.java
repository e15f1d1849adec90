/*
 * Holds the int identifiers of string resources as public static final fields of a final class
 * with only a private constructor, so the class is never instantiated and keeps no state. Code
 * reads a field such as app_name and passes the int to any Android call that takes a string
 * resource ID, for example Context.getString(int). Nothing runs at load time and no call order
 * applies. Larger values go with names later in character order: abc_action_bar_home_description
 * is the smallest at 2131623936 and status_bar_notification_info_overflow the largest at
 * 2131624803, though the declarations are not written in that order.
 */
package com.lenovo.intermodal;

/**
 * Final plus a private constructor leaves no way to create or extend the class, so fields are only
 * reached statically, as R$string.app_name. Each field is a constant variable under Java's rules.
 * javac therefore copies its value into any class that reads it and allows it as a switch case
 * label, so a value edited here reaches already compiled callers only after they are rebuilt.
 */
public final class R$string
{
  /**
   * The abc_ run starts here at 2131623936 and climbs by one per line, so
   * abc_action_bar_up_description is 2131623937 and abc_toolbar_collapse_description is
   * 2131623974, 38 above the start across 39 fields. Within the run, a value minus 2131623936
   * gives the field's zero-based place; abc_action_mode_done, for instance, is 2131623939, place
   * 3.
   */
  public static final int abc_action_bar_home_description = 2131623936;
  public static final int abc_action_bar_up_description = 2131623937;
  public static final int abc_action_menu_overflow_description = 2131623938;
  public static final int abc_action_mode_done = 2131623939;
  /**
   * abc_activity_chooser_view_see_all (2131623940) comes before
   * abc_activitychooserview_choose_application (2131623941) because, after the shared
   * abc_activity, the underscore has a lower character code than the letter c; names are ordered
   * by character, not by word.
   */
  public static final int abc_activity_chooser_view_see_all = 2131623940;
  public static final int abc_activitychooserview_choose_application = 2131623941;
  /**
   * abc_capital_off at 2131623942 precedes abc_capital_on at 2131623943 only because f sorts
   * before n, so the order of a pair like this follows spelling alone.
   */
  public static final int abc_capital_off = 2131623942;
  public static final int abc_capital_on = 2131623943;
  /**
   * The twelve abc_font_family_ fields take 2131623944 through 2131623955. body_1 and body_2 sit
   * one apart, and display_1 to display_4 take 2131623948 to 2131623951 in suffix order because
   * single-digit suffixes sort the same way as the numbers they spell; the two-digit suffixes
   * further down do not.
   */
  public static final int abc_font_family_body_1_material = 2131623944;
  public static final int abc_font_family_body_2_material = 2131623945;
  public static final int abc_font_family_button_material = 2131623946;
  public static final int abc_font_family_caption_material = 2131623947;
  public static final int abc_font_family_display_1_material = 2131623948;
  public static final int abc_font_family_display_2_material = 2131623949;
  public static final int abc_font_family_display_3_material = 2131623950;
  public static final int abc_font_family_display_4_material = 2131623951;
  public static final int abc_font_family_headline_material = 2131623952;
  public static final int abc_font_family_menu_material = 2131623953;
  public static final int abc_font_family_subhead_material = 2131623954;
  public static final int abc_font_family_title_material = 2131623955;
  /**
   * The nine abc_menu_ shortcut label fields fill 2131623956 to 2131623964, and
   * abc_prepend_shortcut_label follows at 2131623965 since p sorts after m. A field's value
   * depends on how many names sort before it, so related names sit side by side only when their
   * spelling puts them there, as these do.
   */
  public static final int abc_menu_alt_shortcut_label = 2131623956;
  public static final int abc_menu_ctrl_shortcut_label = 2131623957;
  public static final int abc_menu_delete_shortcut_label = 2131623958;
  public static final int abc_menu_enter_shortcut_label = 2131623959;
  public static final int abc_menu_function_shortcut_label = 2131623960;
  public static final int abc_menu_meta_shortcut_label = 2131623961;
  public static final int abc_menu_shift_shortcut_label = 2131623962;
  public static final int abc_menu_space_shortcut_label = 2131623963;
  public static final int abc_menu_sym_shortcut_label = 2131623964;
  public static final int abc_prepend_shortcut_label = 2131623965;
  /**
   * abc_search_hint at 2131623966 comes before the five abc_searchview_ fields (2131623967 to
   * 2131623971) because, after abc_search, the underscore sorts below v.
   */
  public static final int abc_search_hint = 2131623966;
  public static final int abc_searchview_description_clear = 2131623967;
  public static final int abc_searchview_description_query = 2131623968;
  public static final int abc_searchview_description_search = 2131623969;
  public static final int abc_searchview_description_submit = 2131623970;
  public static final int abc_searchview_description_voice = 2131623971;
  /**
   * A name that is a prefix of another sorts first: abc_shareactionprovider_share_with is
   * 2131623972 and the longer name ending in _share_with_application is 2131623973.
   */
  public static final int abc_shareactionprovider_share_with = 2131623972;
  public static final int abc_shareactionprovider_share_with_application = 2131623973;
  public static final int abc_toolbar_collapse_description = 2131623974;
  /**
   * account_manager at 2131623975 is one above abc_toolbar_collapse_description, so this field
   * continues the abc_ run without a break. It is a separate field from the one ending in
   * _lsf_account_manager at 2131623992, and code that picks one of the two uses a different
   * resource ID from code that picks the other.
   */
  public static final int account_manager = 2131623975;
  /**
   * app_name is 2131623981, six above account_manager, so no field in the class holds 2131623976
   * through 2131623980. It is exactly one below the first com_ field at 2131623982, which makes it
   * the head of the long unbroken sequence that follows. It is distinct from the field ending in
   * _lenovouser_app_name at 2131624206.
   */
  public static final int app_name = 2131623981;
  /**
   * keylogin_loading (2131624683) and lenovouser_quick_welcome (2131624684) are declared ahead of
   * the com_ run yet hold larger values than any field in it, whose top is 2131624671. No field
   * uses 2131624672 to 2131624682. Where a field is declared therefore says nothing about the size
   * of its value.
   */
  public static final int keylogin_loading = 2131624683;
  public static final int lenovouser_quick_welcome = 2131624684;
  /**
   * search_menu_title at 2131624699 is 15 above lenovouser_quick_welcome, and
   * status_bar_notification_info_overflow on the next line is 104 above it at 2131624803. These
   * are the two widest gaps between neighboring values in the class, so the fields do not form one
   * contiguous block. A range test from 2131623936 to 2131624803 would also take in numbers that
   * no field holds.
   */
  public static final int search_menu_title = 2131624699;
  public static final int status_bar_notification_info_overflow = 2131624803;
  /**
   * The com_ run starts here at 2131623982 and climbs by one per line down to the last field at
   * 2131624671: 690 fields with no gaps. A value minus 2131623982 gives the field's zero-based
   * place in this run; the field ending in _error_uss_0100 is 2131624071, so it is place 89.
   */
  public static final int com_lenovo_lsf_about = 2131623982;
  public static final int com_lenovo_lsf_account_binding_description = 2131623983;
  public static final int com_lenovo_lsf_account_binding_error = 2131623984;
  public static final int com_lenovo_lsf_account_binding_exists_account_description = 2131623985;
  public static final int com_lenovo_lsf_account_binding_input_description = 2131623986;
  public static final int com_lenovo_lsf_account_binding_password = 2131623987;
  public static final int com_lenovo_lsf_account_binding_progress_description = 2131623988;
  public static final int com_lenovo_lsf_account_binding_welcome = 2131623989;
  public static final int com_lenovo_lsf_account_has_binding_antheor = 2131623990;
  public static final int com_lenovo_lsf_account_link_third_accout_timeout = 2131623991;
  public static final int com_lenovo_lsf_account_manager = 2131623992;
  /**
   * gender_female (2131623993) precedes gender_male (2131623994) because fe sorts before ma; the
   * sibling names below are ordered by the same rule.
   */
  public static final int com_lenovo_lsf_account_profile_gender_female = 2131623993;
  public static final int com_lenovo_lsf_account_profile_gender_male = 2131623994;
  public static final int com_lenovo_lsf_account_settings = 2131623995;
  public static final int com_lenovo_lsf_accountinfo_realname = 2131623996;
  public static final int com_lenovo_lsf_active = 2131623997;
  public static final int com_lenovo_lsf_active_account = 2131623998;
  /**
   * The field ending in _verifycode_sms is 2131623999 and the longer one ending in
   * _verifycode_sms_union is 2131624000; the shorter name is a prefix of the longer, so it comes
   * first.
   */
  public static final int com_lenovo_lsf_active_string_verifycode_sms = 2131623999;
  public static final int com_lenovo_lsf_active_string_verifycode_sms_union = 2131624000;
  /**
   * activing at 2131624001 follows all four active-prefixed fields because, after activ, i sorts
   * above e. activing_success then takes 2131624002 as the longer name sharing that prefix.
   */
  public static final int com_lenovo_lsf_activing = 2131624001;
  public static final int com_lenovo_lsf_activing_success = 2131624002;
  public static final int com_lenovo_lsf_address_all = 2131624003;
  public static final int com_lenovo_lsf_address_choose = 2131624004;
  public static final int com_lenovo_lsf_address_gps = 2131624005;
  public static final int com_lenovo_lsf_address_locating = 2131624006;
  public static final int com_lenovo_lsf_address_title = 2131624007;
  public static final int com_lenovo_lsf_alias_not_null = 2131624008;
  public static final int com_lenovo_lsf_alias_used = 2131624009;
  /**
   * app_copyright (2131624010) and app_copyright_bottom (2131624011) show the prefix rule again.
   * The auto_oneKeyLogin_ pair that follows at 2131624012 and 2131624013 sorts after the app_
   * fields since u follows p.
   */
  public static final int com_lenovo_lsf_app_copyright = 2131624010;
  public static final int com_lenovo_lsf_app_copyright_bottom = 2131624011;
  public static final int com_lenovo_lsf_auto_oneKeyLogin_application_no_permissions = 2131624012;
  public static final int com_lenovo_lsf_auto_oneKeyLogin_times_more_than_limit = 2131624013;
  public static final int com_lenovo_lsf_avatartoo_often = 2131624014;
  public static final int com_lenovo_lsf_bind_email = 2131624015;
  public static final int com_lenovo_lsf_bind_phone = 2131624016;
  public static final int com_lenovo_lsf_bind_third = 2131624017;
  public static final int com_lenovo_lsf_binding_account_name_facebook = 2131624018;
  public static final int com_lenovo_lsf_binding_account_name_google = 2131624019;
  public static final int com_lenovo_lsf_binding_account_name_qq = 2131624020;
  public static final int com_lenovo_lsf_binding_account_name_sina = 2131624021;
  public static final int com_lenovo_lsf_binding_account_phone_num = 2131624022;
  public static final int com_lenovo_lsf_binding_another_account = 2131624023;
  public static final int com_lenovo_lsf_binding_string_account = 2131624024;
  public static final int com_lenovo_lsf_camera_failure = 2131624025;
  public static final int com_lenovo_lsf_change_string_changepassword = 2131624026;
  public static final int com_lenovo_lsf_change_string_completed = 2131624027;
  public static final int com_lenovo_lsf_change_string_confirm = 2131624028;
  public static final int com_lenovo_lsf_change_string_modifyccount = 2131624029;
  public static final int com_lenovo_lsf_change_string_newpassword = 2131624030;
  public static final int com_lenovo_lsf_change_string_oldpassword = 2131624031;
  public static final int com_lenovo_lsf_change_string_setpassword = 2131624032;
  /**
   * The four check_password_ fields run 2131624033 to 2131624036 as repeat, rules,
   * space_first_last, special. space and special share sp, and a before e settles their order.
   */
  public static final int com_lenovo_lsf_check_password_repeat = 2131624033;
  public static final int com_lenovo_lsf_check_password_rules = 2131624034;
  public static final int com_lenovo_lsf_check_password_space_first_last = 2131624035;
  public static final int com_lenovo_lsf_check_password_special = 2131624036;
  public static final int com_lenovo_lsf_check_text_provicy = 2131624037;
  public static final int com_lenovo_lsf_choose_location_title = 2131624038;
  public static final int com_lenovo_lsf_commit_login = 2131624039;
  /**
   * The common_msg_ fields take 2131624040 through 2131624045 in the order loading, recode,
   * recode_send, revoicecode, smscode, voicecode. recode_send sits right after recode as the
   * longer name with that prefix, and common_save_success follows at 2131624046 since s comes
   * after m.
   */
  public static final int com_lenovo_lsf_common_msg_loading = 2131624040;
  public static final int com_lenovo_lsf_common_msg_recode = 2131624041;
  public static final int com_lenovo_lsf_common_msg_recode_send = 2131624042;
  public static final int com_lenovo_lsf_common_msg_revoicecode = 2131624043;
  public static final int com_lenovo_lsf_common_msg_smscode = 2131624044;
  public static final int com_lenovo_lsf_common_msg_voicecode = 2131624045;
  public static final int com_lenovo_lsf_common_save_success = 2131624046;
  public static final int com_lenovo_lsf_country_area = 2131624047;
  public static final int com_lenovo_lsf_country_area_text = 2131624048;
  public static final int com_lenovo_lsf_country_select_title = 2131624049;
  public static final int com_lenovo_lsf_deputy_unset = 2131624050;
  public static final int com_lenovo_lsf_device_management = 2131624051;
  public static final int com_lenovo_lsf_dialog_title_tip = 2131624052;
  public static final int com_lenovo_lsf_email_login = 2131624053;
  public static final int com_lenovo_lsf_email_send_prefix = 2131624054;
  public static final int com_lenovo_lsf_email_send_suffix = 2131624055;
  /**
   * The field ending in _lsf_erro_password at 2131624056 sorts ahead of all the _lsf_error_ fields
   * because, after erro, the underscore is below r. It and the field ending in
   * _login_password_error (2131624292) are separate IDs despite the similar wording.
   */
  public static final int com_lenovo_lsf_erro_password = 2131624056;
  public static final int com_lenovo_lsf_error_account_used = 2131624057;
  /**
   * error_email (2131624058) and error_email_format (2131624059) are adjacent because the first
   * name is a prefix of the second.
   */
  public static final int com_lenovo_lsf_error_email = 2131624058;
  public static final int com_lenovo_lsf_error_email_format = 2131624059;
  public static final int com_lenovo_lsf_error_empty_phone = 2131624060;
  public static final int com_lenovo_lsf_error_empty_verycode = 2131624061;
  public static final int com_lenovo_lsf_error_hadbind = 2131624062;
  public static final int com_lenovo_lsf_error_net_exception = 2131624063;
  public static final int com_lenovo_lsf_error_phone = 2131624064;
  public static final int com_lenovo_lsf_error_phone_detail = 2131624065;
  public static final int com_lenovo_lsf_error_pwd_format = 2131624066;
  public static final int com_lenovo_lsf_error_regist_default = 2131624067;
  public static final int com_lenovo_lsf_error_smscode_format = 2131624068;
  public static final int com_lenovo_lsf_error_uname_psw = 2131624069;
  public static final int com_lenovo_lsf_error_update_account_name_default = 2131624070;
  /**
   * The suffixes of the error_uss_ fields skip numbers, but the values never do: uss_0101 is
   * 2131624072 and uss_0103 is 2131624073, so a value cannot be worked out from a suffix. The 68
   * fields from uss_0100 at 2131624071 to uss_0801 at 2131624138 are consecutive. Because every
   * suffix has four digits, their character order matches their numeric order.
   */
  public static final int com_lenovo_lsf_error_uss_0100 = 2131624071;
  public static final int com_lenovo_lsf_error_uss_0101 = 2131624072;
  public static final int com_lenovo_lsf_error_uss_0103 = 2131624073;
  public static final int com_lenovo_lsf_error_uss_0104 = 2131624074;
  public static final int com_lenovo_lsf_error_uss_0105 = 2131624075;
  public static final int com_lenovo_lsf_error_uss_0106 = 2131624076;
  public static final int com_lenovo_lsf_error_uss_0107 = 2131624077;
  public static final int com_lenovo_lsf_error_uss_0108 = 2131624078;
  public static final int com_lenovo_lsf_error_uss_0110 = 2131624079;
  public static final int com_lenovo_lsf_error_uss_0111 = 2131624080;
  public static final int com_lenovo_lsf_error_uss_0112 = 2131624081;
  public static final int com_lenovo_lsf_error_uss_0113 = 2131624082;
  public static final int com_lenovo_lsf_error_uss_0120 = 2131624083;
  public static final int com_lenovo_lsf_error_uss_0121 = 2131624084;
  public static final int com_lenovo_lsf_error_uss_0122 = 2131624085;
  public static final int com_lenovo_lsf_error_uss_0123 = 2131624086;
  public static final int com_lenovo_lsf_error_uss_0124 = 2131624087;
  public static final int com_lenovo_lsf_error_uss_0125 = 2131624088;
  public static final int com_lenovo_lsf_error_uss_0126 = 2131624089;
  public static final int com_lenovo_lsf_error_uss_0127 = 2131624090;
  public static final int com_lenovo_lsf_error_uss_0131 = 2131624091;
  /**
   * uss_0131 (2131624091) and uss_0135 (2131624092) are one apart in value though four apart in
   * suffix.
   */
  public static final int com_lenovo_lsf_error_uss_0135 = 2131624092;
  public static final int com_lenovo_lsf_error_uss_0140 = 2131624093;
  public static final int com_lenovo_lsf_error_uss_0141 = 2131624094;
  public static final int com_lenovo_lsf_error_uss_0150 = 2131624095;
  public static final int com_lenovo_lsf_error_uss_0151 = 2131624096;
  public static final int com_lenovo_lsf_error_uss_0160 = 2131624097;
  public static final int com_lenovo_lsf_error_uss_0161 = 2131624098;
  public static final int com_lenovo_lsf_error_uss_0162 = 2131624099;
  public static final int com_lenovo_lsf_error_uss_0163 = 2131624100;
  public static final int com_lenovo_lsf_error_uss_0164 = 2131624101;
  public static final int com_lenovo_lsf_error_uss_0170 = 2131624102;
  public static final int com_lenovo_lsf_error_uss_0180 = 2131624103;
  public static final int com_lenovo_lsf_error_uss_0181 = 2131624104;
  public static final int com_lenovo_lsf_error_uss_0190 = 2131624105;
  public static final int com_lenovo_lsf_error_uss_0191 = 2131624106;
  public static final int com_lenovo_lsf_error_uss_0193 = 2131624107;
  public static final int com_lenovo_lsf_error_uss_0194 = 2131624108;
  public static final int com_lenovo_lsf_error_uss_0195 = 2131624109;
  public static final int com_lenovo_lsf_error_uss_0200 = 2131624110;
  public static final int com_lenovo_lsf_error_uss_0201 = 2131624111;
  public static final int com_lenovo_lsf_error_uss_0210 = 2131624112;
  public static final int com_lenovo_lsf_error_uss_0211 = 2131624113;
  public static final int com_lenovo_lsf_error_uss_0212 = 2131624114;
  public static final int com_lenovo_lsf_error_uss_0213 = 2131624115;
  public static final int com_lenovo_lsf_error_uss_0214 = 2131624116;
  public static final int com_lenovo_lsf_error_uss_0215 = 2131624117;
  public static final int com_lenovo_lsf_error_uss_0220 = 2131624118;
  public static final int com_lenovo_lsf_error_uss_0221 = 2131624119;
  public static final int com_lenovo_lsf_error_uss_0222 = 2131624120;
  public static final int com_lenovo_lsf_error_uss_0230 = 2131624121;
  public static final int com_lenovo_lsf_error_uss_0231 = 2131624122;
  /**
   * uss_0231 at 2131624122 is followed directly by uss_0404 at 2131624123; the jump in suffix
   * leaves the values adjacent.
   */
  public static final int com_lenovo_lsf_error_uss_0404 = 2131624123;
  public static final int com_lenovo_lsf_error_uss_0530 = 2131624124;
  public static final int com_lenovo_lsf_error_uss_0531 = 2131624125;
  public static final int com_lenovo_lsf_error_uss_0532 = 2131624126;
  public static final int com_lenovo_lsf_error_uss_0540 = 2131624127;
  public static final int com_lenovo_lsf_error_uss_0542 = 2131624128;
  public static final int com_lenovo_lsf_error_uss_0550 = 2131624129;
  public static final int com_lenovo_lsf_error_uss_0551 = 2131624130;
  public static final int com_lenovo_lsf_error_uss_0560 = 2131624131;
  public static final int com_lenovo_lsf_error_uss_0605 = 2131624132;
  public static final int com_lenovo_lsf_error_uss_0606 = 2131624133;
  public static final int com_lenovo_lsf_error_uss_0607 = 2131624134;
  public static final int com_lenovo_lsf_error_uss_0608 = 2131624135;
  public static final int com_lenovo_lsf_error_uss_0700 = 2131624136;
  public static final int com_lenovo_lsf_error_uss_0701 = 2131624137;
  public static final int com_lenovo_lsf_error_uss_0801 = 2131624138;
  /**
   * error_verifycode_exception (2131624139) follows the error_uss_ run since v sorts after u. The
   * error_wrong_ trio answer, email and phone then takes 2131624140 to 2131624142.
   */
  public static final int com_lenovo_lsf_error_verifycode_exception = 2131624139;
  public static final int com_lenovo_lsf_error_wrong_answer = 2131624140;
  public static final int com_lenovo_lsf_error_wrong_email = 2131624141;
  public static final int com_lenovo_lsf_error_wrong_phone = 2131624142;
  /**
   * feed_commit and feed_has_commit (2131624143, 2131624144) precede feedback (2131624145)
   * because, after feed, the underscore sorts below b.
   */
  public static final int com_lenovo_lsf_feed_commit = 2131624143;
  public static final int com_lenovo_lsf_feed_has_commit = 2131624144;
  public static final int com_lenovo_lsf_feedback = 2131624145;
  public static final int com_lenovo_lsf_feedback_not_null = 2131624146;
  public static final int com_lenovo_lsf_feedback_title = 2131624147;
  /**
   * The findpwd_ fields run 2131624148 to 2131624154. subtitle, subtitle2 and subtitle3 take
   * 2131624151 to 2131624153 with the bare name first, and title comes last at 2131624154 because
   * t follows s.
   */
  public static final int com_lenovo_lsf_findpwd_mail_subtitle = 2131624148;
  public static final int com_lenovo_lsf_findpwd_phone_subtitle = 2131624149;
  public static final int com_lenovo_lsf_findpwd_pwd_hint = 2131624150;
  public static final int com_lenovo_lsf_findpwd_subtitle = 2131624151;
  public static final int com_lenovo_lsf_findpwd_subtitle2 = 2131624152;
  public static final int com_lenovo_lsf_findpwd_subtitle3 = 2131624153;
  public static final int com_lenovo_lsf_findpwd_title = 2131624154;
  public static final int com_lenovo_lsf_forgetfail_string_empty_verify_code = 2131624155;
  public static final int com_lenovo_lsf_forgetsuccess_string_login = 2131624156;
  public static final int com_lenovo_lsf_gallery_failure = 2131624157;
  public static final int com_lenovo_lsf_get_appkey_error = 2131624158;
  public static final int com_lenovo_lsf_get_appkey_progress = 2131624159;
  public static final int com_lenovo_lsf_get_email_verifycode = 2131624160;
  public static final int com_lenovo_lsf_get_phone_verifycode = 2131624161;
  public static final int com_lenovo_lsf_get_third_token_fail = 2131624162;
  public static final int com_lenovo_lsf_i_know = 2131624163;
  public static final int com_lenovo_lsf_idauth_auth_guide = 2131624164;
  public static final int com_lenovo_lsf_idauth_auth_mail = 2131624165;
  public static final int com_lenovo_lsf_idauth_auth_phone = 2131624166;
  public static final int com_lenovo_lsf_idauth_auth_subguide = 2131624167;
  public static final int com_lenovo_lsf_idauth_subtitle = 2131624168;
  public static final int com_lenovo_lsf_idauth_subtitle_tip = 2131624169;
  public static final int com_lenovo_lsf_idauth_title = 2131624170;
  public static final int com_lenovo_lsf_info_auth = 2131624171;
  public static final int com_lenovo_lsf_info_change_pwd = 2131624172;
  public static final int com_lenovo_lsf_info_guard = 2131624173;
  public static final int com_lenovo_lsf_info_guard_highlight = 2131624174;
  public static final int com_lenovo_lsf_info_guard_subtitle = 2131624175;
  public static final int com_lenovo_lsf_info_modify = 2131624176;
  public static final int com_lenovo_lsf_info_profile = 2131624177;
  /**
   * The info_rate_ fields place each level's _tip sibling directly after it: normal is 2131624178
   * and normal_tip 2131624179, strong is 2131624180 and strong_tip 2131624181, weak is 2131624182
   * and weak_tip 2131624183. The levels themselves fall in alphabetical order.
   */
  public static final int com_lenovo_lsf_info_rate_normal = 2131624178;
  public static final int com_lenovo_lsf_info_rate_normal_tip = 2131624179;
  public static final int com_lenovo_lsf_info_rate_strong = 2131624180;
  public static final int com_lenovo_lsf_info_rate_strong_tip = 2131624181;
  public static final int com_lenovo_lsf_info_rate_weak = 2131624182;
  public static final int com_lenovo_lsf_info_rate_weak_tip = 2131624183;
  /**
   * info_realname here is 2131624184, a separate field from accountinfo_realname at 2131623996;
   * the two names share a suffix but sort far apart.
   */
  public static final int com_lenovo_lsf_info_realname = 2131624184;
  public static final int com_lenovo_lsf_info_safemail = 2131624185;
  public static final int com_lenovo_lsf_info_safephone = 2131624186;
  public static final int com_lenovo_lsf_info_saferate = 2131624187;
  public static final int com_lenovo_lsf_info_set = 2131624188;
  public static final int com_lenovo_lsf_info_subtitle_bind_tip = 2131624189;
  public static final int com_lenovo_lsf_info_title = 2131624190;
  public static final int com_lenovo_lsf_info_unbind = 2131624191;
  public static final int com_lenovo_lsf_init_countdown_text = 2131624192;
  public static final int com_lenovo_lsf_input_email = 2131624193;
  public static final int com_lenovo_lsf_input_imgcode = 2131624194;
  public static final int com_lenovo_lsf_input_password = 2131624195;
  public static final int com_lenovo_lsf_input_verify_code = 2131624196;
  public static final int com_lenovo_lsf_lenovo_address = 2131624197;
  public static final int com_lenovo_lsf_lenovo_alias = 2131624198;
  /**
   * lenovo_avatar (2131624199) is followed by its _camera and _gallery variants at 2131624200 and
   * 2131624201, which sort c before g.
   */
  public static final int com_lenovo_lsf_lenovo_avatar = 2131624199;
  public static final int com_lenovo_lsf_lenovo_avatar_camera = 2131624200;
  public static final int com_lenovo_lsf_lenovo_avatar_gallery = 2131624201;
  public static final int com_lenovo_lsf_lenovo_birthday = 2131624202;
  public static final int com_lenovo_lsf_lenovo_gender = 2131624203;
  public static final int com_lenovo_lsf_lenovo_name = 2131624204;
  public static final int com_lenovo_lsf_lenovo_service = 2131624205;
  public static final int com_lenovo_lsf_lenovouser_app_name = 2131624206;
  /**
   * The three lenovouser_btn_ fields cancel, ok and retry hold 2131624207 to 2131624209 in
   * alphabetical order of their last word.
   */
  public static final int com_lenovo_lsf_lenovouser_btn_cancel = 2131624207;
  public static final int com_lenovo_lsf_lenovouser_btn_ok = 2131624208;
  public static final int com_lenovo_lsf_lenovouser_btn_retry = 2131624209;
  public static final int com_lenovo_lsf_lenovouser_email_format_error = 2131624210;
  /**
   * login_error suffixes sort by character, not by number. error1 is 2131624211, error10 to
   * error13 take 2131624212 to 2131624215, error2 is 2131624216, error20 to error23 take
   * 2131624217 to 2131624220, and error3 to error8 end at 2131624226. Code needing error N must
   * name that field, since 2131624211 plus one is error10, not error2.
   */
  public static final int com_lenovo_lsf_lenovouser_login_error1 = 2131624211;
  public static final int com_lenovo_lsf_lenovouser_login_error10 = 2131624212;
  public static final int com_lenovo_lsf_lenovouser_login_error11 = 2131624213;
  public static final int com_lenovo_lsf_lenovouser_login_error12 = 2131624214;
  public static final int com_lenovo_lsf_lenovouser_login_error13 = 2131624215;
  public static final int com_lenovo_lsf_lenovouser_login_error2 = 2131624216;
  public static final int com_lenovo_lsf_lenovouser_login_error20 = 2131624217;
  public static final int com_lenovo_lsf_lenovouser_login_error21 = 2131624218;
  public static final int com_lenovo_lsf_lenovouser_login_error22 = 2131624219;
  public static final int com_lenovo_lsf_lenovouser_login_error23 = 2131624220;
  public static final int com_lenovo_lsf_lenovouser_login_error3 = 2131624221;
  public static final int com_lenovo_lsf_lenovouser_login_error4 = 2131624222;
  public static final int com_lenovo_lsf_lenovouser_login_error5 = 2131624223;
  public static final int com_lenovo_lsf_lenovouser_login_error6 = 2131624224;
  public static final int com_lenovo_lsf_lenovouser_login_error7 = 2131624225;
  public static final int com_lenovo_lsf_lenovouser_login_error8 = 2131624226;
  public static final int com_lenovo_lsf_lenovouser_login_networkfailure = 2131624227;
  public static final int com_lenovo_lsf_lenovouser_login_progess = 2131624228;
  /**
   * resends, resendst, resendst1 and resendst2 take 2131624229 to 2131624232, each shorter name
   * coming before the longer ones that start with it.
   */
  public static final int com_lenovo_lsf_lenovouser_login_resends = 2131624229;
  public static final int com_lenovo_lsf_lenovouser_login_resendst = 2131624230;
  public static final int com_lenovo_lsf_lenovouser_login_resendst1 = 2131624231;
  public static final int com_lenovo_lsf_lenovouser_login_resendst2 = 2131624232;
  public static final int com_lenovo_lsf_lenovouser_onekey_error_titlt = 2131624233;
  public static final int com_lenovo_lsf_lenovouser_onekey_imeiinvalid = 2131624234;
  public static final int com_lenovo_lsf_lenovouser_phonenumber_format_error = 2131624235;
  /**
   * register_error1, 3, 5 and 6 hold consecutive values 2131624236 to 2131624239 although their
   * suffixes skip 2 and 4, and register_sendfailure follows at 2131624240.
   */
  public static final int com_lenovo_lsf_lenovouser_register_error1 = 2131624236;
  public static final int com_lenovo_lsf_lenovouser_register_error3 = 2131624237;
  public static final int com_lenovo_lsf_lenovouser_register_error5 = 2131624238;
  public static final int com_lenovo_lsf_lenovouser_register_error6 = 2131624239;
  public static final int com_lenovo_lsf_lenovouser_register_sendfailure = 2131624240;
  public static final int com_lenovo_lsf_lenovouser_userinfo_and = 2131624241;
  public static final int com_lenovo_lsf_lenovouser_userinfo_logouting = 2131624242;
  public static final int com_lenovo_lsf_lenovouser_userinfo_logouts = 2131624243;
  public static final int com_lenovo_lsf_lenovouser_userinfo_privacy = 2131624244;
  public static final int com_lenovo_lsf_lenovouser_userinfo_registerlegalt = 2131624245;
  /**
   * The field ending in _lsf_login at 2131624246 heads the login fields as the shortest name with
   * that prefix. The login_common_ fields span 2131624248 to 2131624264, and login_country_city
   * follows at 2131624265.
   */
  public static final int com_lenovo_lsf_login = 2131624246;
  public static final int com_lenovo_lsf_login_by_phonecode = 2131624247;
  public static final int com_lenovo_lsf_login_common_at_hint_account = 2131624248;
  public static final int com_lenovo_lsf_login_common_button_login = 2131624249;
  public static final int com_lenovo_lsf_login_common_emaillogin = 2131624250;
  public static final int com_lenovo_lsf_login_common_et_hint_email = 2131624251;
  public static final int com_lenovo_lsf_login_common_et_hint_loginedit = 2131624252;
  public static final int com_lenovo_lsf_login_common_et_hint_password = 2131624253;
  public static final int com_lenovo_lsf_login_common_et_hint_phone = 2131624254;
  public static final int com_lenovo_lsf_login_common_et_hint_sms_authen_code = 2131624255;
  public static final int com_lenovo_lsf_login_common_findpassword = 2131624256;
  public static final int com_lenovo_lsf_login_common_forgetpassword = 2131624257;
  public static final int com_lenovo_lsf_login_common_logining = 2131624258;
  public static final int com_lenovo_lsf_login_common_loginsuccess_toast = 2131624259;
  public static final int com_lenovo_lsf_login_common_msg_code = 2131624260;
  public static final int com_lenovo_lsf_login_common_msgonkeylogin = 2131624261;
  public static final int com_lenovo_lsf_login_common_msgonkeytips = 2131624262;
  public static final int com_lenovo_lsf_login_common_msgtip = 2131624263;
  public static final int com_lenovo_lsf_login_common_phonelogin = 2131624264;
  public static final int com_lenovo_lsf_login_country_city = 2131624265;
  /**
   * The twenty login_entrance_ fields run 2131624266 to 2131624285, with the onekey_ names ahead
   * of otherlogin and phonelogin. onekey_show1 to show3 (2131624276 to 2131624278) come before
   * onekey_text (2131624279) and onekey_tips1 and tips2 (2131624280, 2131624281) because s
   * precedes t and te precedes ti.
   */
  public static final int com_lenovo_lsf_login_entrance_cooperationaccountlogin_text = 2131624266;
  public static final int com_lenovo_lsf_login_entrance_emaillogin_text = 2131624267;
  public static final int com_lenovo_lsf_login_entrance_loginsuccess_toast = 2131624268;
  public static final int com_lenovo_lsf_login_entrance_next_text = 2131624269;
  public static final int com_lenovo_lsf_login_entrance_onekey_authentication_tips = 2131624270;
  public static final int com_lenovo_lsf_login_entrance_onekey_authentication_title = 2131624271;
  public static final int com_lenovo_lsf_login_entrance_onekey_infor = 2131624272;
  public static final int com_lenovo_lsf_login_entrance_onekey_logining_dialog_cancle = 2131624273;
  public static final int com_lenovo_lsf_login_entrance_onekey_logining_tips = 2131624274;
  public static final int com_lenovo_lsf_login_entrance_onekey_logining_title = 2131624275;
  public static final int com_lenovo_lsf_login_entrance_onekey_show1 = 2131624276;
  public static final int com_lenovo_lsf_login_entrance_onekey_show2 = 2131624277;
  public static final int com_lenovo_lsf_login_entrance_onekey_show3 = 2131624278;
  public static final int com_lenovo_lsf_login_entrance_onekey_text = 2131624279;
  public static final int com_lenovo_lsf_login_entrance_onekey_tips1 = 2131624280;
  public static final int com_lenovo_lsf_login_entrance_onekey_tips2 = 2131624281;
  public static final int com_lenovo_lsf_login_entrance_otherlogin_text = 2131624282;
  public static final int com_lenovo_lsf_login_entrance_phonelogin_text = 2131624283;
  public static final int com_lenovo_lsf_login_entrance_qqlogin_text = 2131624284;
  public static final int com_lenovo_lsf_login_entrance_sinalogin_text = 2131624285;
  public static final int com_lenovo_lsf_login_get_smscode = 2131624286;
  public static final int com_lenovo_lsf_login_lenovo = 2131624287;
  public static final int com_lenovo_lsf_login_mail = 2131624288;
  public static final int com_lenovo_lsf_login_mail_hint_input = 2131624289;
  public static final int com_lenovo_lsf_login_msg_tip = 2131624290;
  public static final int com_lenovo_lsf_login_num_msg_error = 2131624291;
  public static final int com_lenovo_lsf_login_password_error = 2131624292;
  public static final int com_lenovo_lsf_login_phone_number = 2131624293;
  public static final int com_lenovo_lsf_login_phone_number_hint = 2131624294;
  public static final int com_lenovo_lsf_login_psw = 2131624295;
  public static final int com_lenovo_lsf_login_psw_hint_input = 2131624296;
  public static final int com_lenovo_lsf_login_regist_tips = 2131624297;
  /**
   * login_smscode (2131624298) is followed by _hint, _text and _tips at 2131624299 to 2131624301;
   * the bare name comes first and the suffixes sort h, te, ti.
   */
  public static final int com_lenovo_lsf_login_smscode = 2131624298;
  public static final int com_lenovo_lsf_login_smscode_hint = 2131624299;
  public static final int com_lenovo_lsf_login_smscode_text = 2131624300;
  public static final int com_lenovo_lsf_login_smscode_tips = 2131624301;
  public static final int com_lenovo_lsf_login_string_forgetpwd = 2131624302;
  public static final int com_lenovo_lsf_login_string_registration = 2131624303;
  public static final int com_lenovo_lsf_login_string_sendrequest = 2131624304;
  /**
   * loginpage_privcay at 2131624305 comes after every login_ field, the last being
   * login_string_sendrequest at 2131624304, because after login the underscore sorts below p.
   */
  public static final int com_lenovo_lsf_loginpage_privcay = 2131624305;
  public static final int com_lenovo_lsf_logout_are_you_sure_logout_lenovo_account = 2131624306;
  public static final int com_lenovo_lsf_logout_forgetpassword = 2131624307;
  public static final int com_lenovo_lsf_mail_input = 2131624308;
  public static final int com_lenovo_lsf_mail_unrigest = 2131624309;
  public static final int com_lenovo_lsf_modify_account_text = 2131624310;
  public static final int com_lenovo_lsf_modify_mail_subtitle = 2131624311;
  public static final int com_lenovo_lsf_modify_mail_title = 2131624312;
  public static final int com_lenovo_lsf_modify_newmail_hint = 2131624313;
  public static final int com_lenovo_lsf_modify_newphone_hint = 2131624314;
  public static final int com_lenovo_lsf_modify_oversea_mail_subtitle = 2131624315;
  public static final int com_lenovo_lsf_modify_oversea_phone_subtitle = 2131624316;
  /**
   * The five modify_password_ fields change_tip, oldpassword_hint, subtitle, text and title take
   * 2131624317 to 2131624321; text precedes title because e sorts below i.
   */
  public static final int com_lenovo_lsf_modify_password_change_tip = 2131624317;
  public static final int com_lenovo_lsf_modify_password_oldpassword_hint = 2131624318;
  public static final int com_lenovo_lsf_modify_password_subtitle = 2131624319;
  public static final int com_lenovo_lsf_modify_password_text = 2131624320;
  public static final int com_lenovo_lsf_modify_password_title = 2131624321;
  public static final int com_lenovo_lsf_modify_phone_subtitle = 2131624322;
  public static final int com_lenovo_lsf_modify_phone_title = 2131624323;
  public static final int com_lenovo_lsf_modify_setting = 2131624324;
  public static final int com_lenovo_lsf_modify_verify_rightnow = 2131624325;
  public static final int com_lenovo_lsf_modify_verifycode_mail = 2131624326;
  public static final int com_lenovo_lsf_modify_verifycode_phone = 2131624327;
  public static final int com_lenovo_lsf_more_safe = 2131624328;
  public static final int com_lenovo_lsf_my_account = 2131624329;
  public static final int com_lenovo_lsf_myaccount_string_currentaccount = 2131624330;
  public static final int com_lenovo_lsf_myaccount_string_logout = 2131624331;
  public static final int com_lenovo_lsf_myaccount_string_myaccount = 2131624332;
  /**
   * The network_ fields take 2131624333 to 2131624338: blocked, check, check_agree_continue,
   * check_exit, checkdialog_title_tip, content. The check_ names precede checkdialog_ because the
   * underscore sorts below d.
   */
  public static final int com_lenovo_lsf_network_blocked = 2131624333;
  public static final int com_lenovo_lsf_network_check = 2131624334;
  public static final int com_lenovo_lsf_network_check_agree_continue = 2131624335;
  public static final int com_lenovo_lsf_network_check_exit = 2131624336;
  public static final int com_lenovo_lsf_network_checkdialog_title_tip = 2131624337;
  public static final int com_lenovo_lsf_network_content = 2131624338;
  public static final int com_lenovo_lsf_new_email_number = 2131624339;
  public static final int com_lenovo_lsf_new_phone_number = 2131624340;
  public static final int com_lenovo_lsf_newemail_confirm_text = 2131624341;
  public static final int com_lenovo_lsf_newphone_confirm_text = 2131624342;
  /**
   * no_getverifycode (2131624343) and no_getverifycode1 (2131624344) come before no_getvoicecode
   * (2131624345), since after no_getv the e of verify sorts below the o of voice.
   */
  public static final int com_lenovo_lsf_no_getverifycode = 2131624343;
  public static final int com_lenovo_lsf_no_getverifycode1 = 2131624344;
  public static final int com_lenovo_lsf_no_getvoicecode = 2131624345;
  /**
   * no_such_permission at 2131624346 is followed by its four variants camera, location, phone and
   * sms at 2131624347 to 2131624350, in alphabetical order of the suffix.
   */
  public static final int com_lenovo_lsf_no_such_permission = 2131624346;
  public static final int com_lenovo_lsf_no_such_permission_camera = 2131624347;
  public static final int com_lenovo_lsf_no_such_permission_location = 2131624348;
  public static final int com_lenovo_lsf_no_such_permission_phone = 2131624349;
  public static final int com_lenovo_lsf_no_such_permission_sms = 2131624350;
  public static final int com_lenovo_lsf_normal_login = 2131624351;
  public static final int com_lenovo_lsf_notification = 2131624352;
  public static final int com_lenovo_lsf_notification_content = 2131624353;
  public static final int com_lenovo_lsf_notification_msg = 2131624354;
  public static final int com_lenovo_lsf_notification_set_pwd = 2131624355;
  /**
   * The onekey_ fields airplanemode, authenticating, authorizing, connecting_server and logining
   * hold 2131624356 to 2131624360; authenticating precedes authorizing because, after auth, e
   * sorts below o.
   */
  public static final int com_lenovo_lsf_onekey_airplanemode = 2131624356;
  public static final int com_lenovo_lsf_onekey_authenticating = 2131624357;
  public static final int com_lenovo_lsf_onekey_authorizing = 2131624358;
  public static final int com_lenovo_lsf_onekey_connecting_server = 2131624359;
  public static final int com_lenovo_lsf_onekey_logining = 2131624360;
  public static final int com_lenovo_lsf_password_not_null = 2131624361;
  public static final int com_lenovo_lsf_pay_alipay_needinstall_text = 2131624362;
  public static final int com_lenovo_lsf_pay_charge_error = 2131624363;
  public static final int com_lenovo_lsf_pay_charge_no_result = 2131624364;
  public static final int com_lenovo_lsf_pay_charge_success = 2131624365;
  public static final int com_lenovo_lsf_pay_un_login_error = 2131624366;
  public static final int com_lenovo_lsf_pay_un_login_info_error = 2131624367;
  public static final int com_lenovo_lsf_pay_weixin_needinstall_text = 2131624368;
  public static final int com_lenovo_lsf_period = 2131624369;
  public static final int com_lenovo_lsf_phone_area_code = 2131624370;
  public static final int com_lenovo_lsf_phone_login = 2131624371;
  public static final int com_lenovo_lsf_phone_login_authen_code = 2131624372;
  /**
   * psauthen_error10 at 2131624374 sits between error1 (2131624373) and error2 (2131624375), and
   * error9 ends the group at 2131624382, with text20 following at 2131624383. As with login_error,
   * the value for error N cannot be computed from N.
   */
  public static final int com_lenovo_lsf_psauthen_error1 = 2131624373;
  public static final int com_lenovo_lsf_psauthen_error10 = 2131624374;
  public static final int com_lenovo_lsf_psauthen_error2 = 2131624375;
  public static final int com_lenovo_lsf_psauthen_error3 = 2131624376;
  public static final int com_lenovo_lsf_psauthen_error4 = 2131624377;
  public static final int com_lenovo_lsf_psauthen_error5 = 2131624378;
  public static final int com_lenovo_lsf_psauthen_error6 = 2131624379;
  public static final int com_lenovo_lsf_psauthen_error7 = 2131624380;
  public static final int com_lenovo_lsf_psauthen_error8 = 2131624381;
  public static final int com_lenovo_lsf_psauthen_error9 = 2131624382;
  public static final int com_lenovo_lsf_psauthen_text20 = 2131624383;
  public static final int com_lenovo_lsf_pwd = 2131624384;
  public static final int com_lenovo_lsf_qq_login = 2131624385;
  public static final int com_lenovo_lsf_qr_code_bottom_tip = 2131624386;
  public static final int com_lenovo_lsf_qr_code_top_tip = 2131624387;
  /**
   * qr_scanner_hint_1 to hint_4 hold 2131624388 to 2131624391, and qr_scanner_scan_scan follows at
   * 2131624392 because h sorts before s.
   */
  public static final int com_lenovo_lsf_qr_scanner_hint_1 = 2131624388;
  public static final int com_lenovo_lsf_qr_scanner_hint_2 = 2131624389;
  public static final int com_lenovo_lsf_qr_scanner_hint_3 = 2131624390;
  public static final int com_lenovo_lsf_qr_scanner_hint_4 = 2131624391;
  public static final int com_lenovo_lsf_qr_scanner_scan_scan = 2131624392;
  public static final int com_lenovo_lsf_qr_tgt_error = 2131624393;
  /**
   * The realname_ fields run 2131624394 to 2131624406. authenticate_fail and authenticate_success
   * (2131624397, 2131624398) come before authing (2131624399) because, after auth, e sorts below
   * i.
   */
  public static final int com_lenovo_lsf_realname_already = 2131624394;
  public static final int com_lenovo_lsf_realname_auth = 2131624395;
  public static final int com_lenovo_lsf_realname_auth_tips = 2131624396;
  public static final int com_lenovo_lsf_realname_authenticate_fail = 2131624397;
  public static final int com_lenovo_lsf_realname_authenticate_success = 2131624398;
  public static final int com_lenovo_lsf_realname_authing = 2131624399;
  public static final int com_lenovo_lsf_realname_authorizing = 2131624400;
  public static final int com_lenovo_lsf_realname_bottom = 2131624401;
  public static final int com_lenovo_lsf_realname_finish = 2131624402;
  public static final int com_lenovo_lsf_realname_input_hint = 2131624403;
  public static final int com_lenovo_lsf_realname_subtitle = 2131624404;
  public static final int com_lenovo_lsf_realname_title = 2131624405;
  public static final int com_lenovo_lsf_realname_unauth_tips = 2131624406;
  /**
   * The regist fields without an er (2131624407 to 2131624415) all precede the register_ fields
   * that start at 2131624416, because after regist the underscore sorts below e.
   */
  public static final int com_lenovo_lsf_regist = 2131624407;
  public static final int com_lenovo_lsf_regist_by_email = 2131624408;
  public static final int com_lenovo_lsf_regist_by_phone = 2131624409;
  public static final int com_lenovo_lsf_regist_lenovo_account = 2131624410;
  public static final int com_lenovo_lsf_regist_read_access = 2131624411;
  public static final int com_lenovo_lsf_regist_rightnow = 2131624412;
  public static final int com_lenovo_lsf_regist_subtitle_mail = 2131624413;
  public static final int com_lenovo_lsf_regist_subtitle_phone = 2131624414;
  public static final int com_lenovo_lsf_regist_used = 2131624415;
  public static final int com_lenovo_lsf_register_string_account = 2131624416;
  public static final int com_lenovo_lsf_register_string_accounthint = 2131624417;
  public static final int com_lenovo_lsf_register_string_accounthint_email = 2131624418;
  public static final int com_lenovo_lsf_register_string_getverifycode = 2131624419;
  public static final int com_lenovo_lsf_register_string_location_selection = 2131624420;
  public static final int com_lenovo_lsf_register_string_verifycode = 2131624421;
  public static final int com_lenovo_lsf_register_string_verifycode_sms = 2131624422;
  public static final int com_lenovo_lsf_register_time_out = 2131624423;
  /**
   * registersuccess_string_resend at 2131624424 follows register_time_out (2131624423) since the
   * underscore sorts below s, and registration_login takes 2131624425 because, after regist, e
   * sorts below r.
   */
  public static final int com_lenovo_lsf_registersuccess_string_resend = 2131624424;
  public static final int com_lenovo_lsf_registration_login = 2131624425;
  public static final int com_lenovo_lsf_reset_password = 2131624426;
  public static final int com_lenovo_lsf_service_syncit = 2131624427;
  public static final int com_lenovo_lsf_set_mail_subtitle = 2131624428;
  public static final int com_lenovo_lsf_set_mail_title = 2131624429;
  public static final int com_lenovo_lsf_set_phone_subtitle = 2131624430;
  public static final int com_lenovo_lsf_set_phone_title = 2131624431;
  public static final int com_lenovo_lsf_setting_password = 2131624432;
  public static final int com_lenovo_lsf_sign_up = 2131624433;
  public static final int com_lenovo_lsf_sim_error = 2131624434;
  public static final int com_lenovo_lsf_sina_login = 2131624435;
  public static final int com_lenovo_lsf_sso_qq_auth_cancel = 2131624436;
  public static final int com_lenovo_lsf_sso_qq_auth_error = 2131624437;
  public static final int com_lenovo_lsf_sso_qq_login_progress = 2131624438;
  public static final int com_lenovo_lsf_sso_sina_auth_cancel = 2131624439;
  public static final int com_lenovo_lsf_sso_sina_auth_error = 2131624440;
  public static final int com_lenovo_lsf_sso_sina_login_progress = 2131624441;
  /**
   * The string_ fields run from string_account_hint at 2131624442 to string_year at 2131624579,
   * 138 consecutive values. They come after the sso_ fields and before sure_password, since st
   * sorts between ss and su.
   */
  public static final int com_lenovo_lsf_string_account_hint = 2131624442;
  public static final int com_lenovo_lsf_string_account_is_empty = 2131624443;
  public static final int com_lenovo_lsf_string_account_is_transferring = 2131624444;
  public static final int com_lenovo_lsf_string_account_no_match_pattern = 2131624445;
  public static final int com_lenovo_lsf_string_account_pattern_is_wrong = 2131624446;
  public static final int com_lenovo_lsf_string_account_setting_about = 2131624447;
  public static final int com_lenovo_lsf_string_account_setting_account = 2131624448;
  public static final int com_lenovo_lsf_string_account_setting_other = 2131624449;
  public static final int com_lenovo_lsf_string_account_setting_password = 2131624450;
  public static final int com_lenovo_lsf_string_associated_phone_description = 2131624451;
  public static final int com_lenovo_lsf_string_associated_phone_description1 = 2131624452;
  public static final int com_lenovo_lsf_string_associated_phone_function_description = 2131624453;
  public static final int com_lenovo_lsf_string_associated_phone_input_phone_number_hint = 2131624454;
  public static final int com_lenovo_lsf_string_associated_phone_number = 2131624455;
  public static final int com_lenovo_lsf_string_associated_phone_tips = 2131624456;
  public static final int com_lenovo_lsf_string_associated_with_phone_number = 2131624457;
  public static final int com_lenovo_lsf_string_bind_account = 2131624458;
  public static final int com_lenovo_lsf_string_bind_failure = 2131624459;
  public static final int com_lenovo_lsf_string_binging_failure = 2131624460;
  public static final int com_lenovo_lsf_string_captcha_checking = 2131624461;
  public static final int com_lenovo_lsf_string_captcha_email_has_sent_to_your_mailbox = 2131624462;
  public static final int com_lenovo_lsf_string_captcha_has_send_to_your_mailbox = 2131624463;
  public static final int com_lenovo_lsf_string_captcha_has_sent_to_your_new_phone = 2131624464;
  public static final int com_lenovo_lsf_string_captcha_is_empty = 2131624465;
  public static final int com_lenovo_lsf_string_captcha_message_has_sent_to_your_phone = 2131624466;
  public static final int com_lenovo_lsf_string_captcha_pattern_is_wrong = 2131624467;
  public static final int com_lenovo_lsf_string_captcha_pattern_is_wrong2 = 2131624468;
  public static final int com_lenovo_lsf_string_captcha_tips = 2131624469;
  public static final int com_lenovo_lsf_string_chang_password_failure = 2131624470;
  public static final int com_lenovo_lsf_string_change_account = 2131624471;
  public static final int com_lenovo_lsf_string_change_account_function_description = 2131624472;
  public static final int com_lenovo_lsf_string_change_account_last_step_function_description = 2131624473;
  public static final int com_lenovo_lsf_string_change_account_last_step_please_input_password = 2131624474;
  public static final int com_lenovo_lsf_string_change_account_success = 2131624475;
  public static final int com_lenovo_lsf_string_change_personal_information = 2131624476;
  /**
   * string_country_code (2131624477) and string_country_code_us (2131624478) are distinct IDs; the
   * suffixed name comes second because the bare name is its prefix.
   */
  public static final int com_lenovo_lsf_string_country_code = 2131624477;
  public static final int com_lenovo_lsf_string_country_code_us = 2131624478;
  public static final int com_lenovo_lsf_string_current_account = 2131624479;
  /**
   * string_current_email here is 2131624480, while the field with the same ending under the
   * com_lenvo_ prefix near the end of the class is 2131624670. They are separate fields with
   * separate values.
   */
  public static final int com_lenovo_lsf_string_current_email = 2131624480;
  public static final int com_lenovo_lsf_string_current_phone_number = 2131624481;
  public static final int com_lenovo_lsf_string_current_registed_phone_number = 2131624482;
  public static final int com_lenovo_lsf_string_current_version = 2131624483;
  /**
   * string_day (2131624484), string_month (2131624514) and string_year (2131624579) lie far apart
   * because each takes its place among the other string_ names by spelling.
   */
  public static final int com_lenovo_lsf_string_day = 2131624484;
  public static final int com_lenovo_lsf_string_email_is_empty = 2131624485;
  public static final int com_lenovo_lsf_string_email_patter_is_wrong = 2131624486;
  public static final int com_lenovo_lsf_string_empty_phone_number = 2131624487;
  public static final int com_lenovo_lsf_string_errortip_110004 = 2131624488;
  public static final int com_lenovo_lsf_string_facebook = 2131624489;
  public static final int com_lenovo_lsf_string_failed_get_captcha = 2131624490;
  public static final int com_lenovo_lsf_string_failed_get_imgcode = 2131624491;
  public static final int com_lenovo_lsf_string_findpwd_new_pwd_tips = 2131624492;
  public static final int com_lenovo_lsf_string_get_back_password_failed = 2131624493;
  public static final int com_lenovo_lsf_string_get_smscode = 2131624494;
  public static final int com_lenovo_lsf_string_getting = 2131624495;
  public static final int com_lenovo_lsf_string_getting_captcha = 2131624496;
  public static final int com_lenovo_lsf_string_getting_captcha_with_point = 2131624497;
  public static final int com_lenovo_lsf_string_getting_failure = 2131624498;
  public static final int com_lenovo_lsf_string_google = 2131624499;
  public static final int com_lenovo_lsf_string_has_already_set_safemail = 2131624500;
  public static final int com_lenovo_lsf_string_has_associated_phone = 2131624501;
  public static final int com_lenovo_lsf_string_has_band_safemail = 2131624502;
  public static final int com_lenovo_lsf_string_invalid_account = 2131624503;
  public static final int com_lenovo_lsf_string_invalid_param_request = 2131624504;
  public static final int com_lenovo_lsf_string_invalid_username = 2131624505;
  public static final int com_lenovo_lsf_string_is_binding = 2131624506;
  public static final int com_lenovo_lsf_string_is_registing = 2131624507;
  public static final int com_lenovo_lsf_string_is_setting = 2131624508;
  public static final int com_lenovo_lsf_string_is_unbanding = 2131624509;
  public static final int com_lenovo_lsf_string_login_failuer = 2131624510;
  public static final int com_lenovo_lsf_string_login_provicy_tip = 2131624511;
  public static final int com_lenovo_lsf_string_login_success = 2131624512;
  public static final int com_lenovo_lsf_string_modifying_password = 2131624513;
  public static final int com_lenovo_lsf_string_month = 2131624514;
  public static final int com_lenovo_lsf_string_msg_of_captcha_send_to_your_phone = 2131624515;
  public static final int com_lenovo_lsf_string_my_account = 2131624516;
  public static final int com_lenovo_lsf_string_my_account_with_title = 2131624517;
  public static final int com_lenovo_lsf_string_next_step = 2131624518;
  public static final int com_lenovo_lsf_string_no_account = 2131624519;
  public static final int com_lenovo_lsf_string_no_net_work = 2131624520;
  public static final int com_lenovo_lsf_string_offical_website = 2131624521;
  public static final int com_lenovo_lsf_string_ok_and_login = 2131624522;
  public static final int com_lenovo_lsf_string_password_hint_text = 2131624523;
  public static final int com_lenovo_lsf_string_password_hint_text1 = 2131624524;
  public static final int com_lenovo_lsf_string_password_is_empty = 2131624525;
  public static final int com_lenovo_lsf_string_password_pattern_is_wrong = 2131624526;
  public static final int com_lenovo_lsf_string_phone_sms_code = 2131624527;
  public static final int com_lenovo_lsf_string_phone_voice_code = 2131624528;
  public static final int com_lenovo_lsf_string_please_input_catcha = 2131624529;
  public static final int com_lenovo_lsf_string_please_input_lost_password_account = 2131624530;
  public static final int com_lenovo_lsf_string_please_input_new_email = 2131624531;
  public static final int com_lenovo_lsf_string_please_input_new_phone_number = 2131624532;
  public static final int com_lenovo_lsf_string_please_input_phone_number = 2131624533;
  public static final int com_lenovo_lsf_string_please_input_your_new_phone_number = 2131624534;
  public static final int com_lenovo_lsf_string_qq = 2131624535;
  /**
   * regist_sucess_and_login (2131624536) and its _with_point variant (2131624537) come first, then
   * the four registed_ fields done, send, tips and title at 2131624538 to 2131624541, because,
   * after regist, the underscore of regist_s sorts below the e of registed.
   */
  public static final int com_lenovo_lsf_string_regist_sucess_and_login = 2131624536;
  public static final int com_lenovo_lsf_string_regist_sucess_and_login_with_point = 2131624537;
  public static final int com_lenovo_lsf_string_registed_done = 2131624538;
  public static final int com_lenovo_lsf_string_registed_send = 2131624539;
  public static final int com_lenovo_lsf_string_registed_tips = 2131624540;
  public static final int com_lenovo_lsf_string_registed_title = 2131624541;
  public static final int com_lenovo_lsf_string_repeated_request_failed = 2131624542;
  public static final int com_lenovo_lsf_string_resend = 2131624543;
  public static final int com_lenovo_lsf_string_same_password = 2131624544;
  public static final int com_lenovo_lsf_string_select_valid_date = 2131624545;
  public static final int com_lenovo_lsf_string_send_again = 2131624546;
  public static final int com_lenovo_lsf_string_send_sms_authen_code = 2131624547;
  public static final int com_lenovo_lsf_string_send_verify_email = 2131624548;
  public static final int com_lenovo_lsf_string_send_verify_message = 2131624549;
  public static final int com_lenovo_lsf_string_sending_captch = 2131624550;
  public static final int com_lenovo_lsf_string_set_password_for_your_lenovo_account = 2131624551;
  /**
   * set_safemail at 2131624552 is followed by _description, _description1, _input_mail_hint, _ok
   * and _tips at 2131624553 to 2131624557, each longer name after the shorter prefix it extends.
   */
  public static final int com_lenovo_lsf_string_set_safemail = 2131624552;
  public static final int com_lenovo_lsf_string_set_safemail_description = 2131624553;
  public static final int com_lenovo_lsf_string_set_safemail_description1 = 2131624554;
  public static final int com_lenovo_lsf_string_set_safemail_input_mail_hint = 2131624555;
  public static final int com_lenovo_lsf_string_set_safemail_ok = 2131624556;
  public static final int com_lenovo_lsf_string_set_safemail_tips = 2131624557;
  public static final int com_lenovo_lsf_string_set_your_new_password = 2131624558;
  public static final int com_lenovo_lsf_string_set_your_password_for_security = 2131624559;
  public static final int com_lenovo_lsf_string_setting_new_password_is = 2131624560;
  public static final int com_lenovo_lsf_string_setting_uki_info = 2131624561;
  public static final int com_lenovo_lsf_string_sina_webo = 2131624562;
  public static final int com_lenovo_lsf_string_title_regist_by_mail = 2131624563;
  public static final int com_lenovo_lsf_string_title_regist_by_phone = 2131624564;
  public static final int com_lenovo_lsf_string_unset_safemail = 2131624565;
  public static final int com_lenovo_lsf_string_use_email_registe = 2131624566;
  public static final int com_lenovo_lsf_string_user_not_exist = 2131624567;
  public static final int com_lenovo_lsf_string_user_save_info_successful = 2131624568;
  public static final int com_lenovo_lsf_string_username_has_exist = 2131624569;
  public static final int com_lenovo_lsf_string_verify_message_has_send_to_your_phone = 2131624570;
  public static final int com_lenovo_lsf_string_voice_code_fail_msg = 2131624571;
  public static final int com_lenovo_lsf_string_voice_code_msg = 2131624572;
  public static final int com_lenovo_lsf_string_voice_code_subtitle = 2131624573;
  public static final int com_lenovo_lsf_string_voice_code_title = 2131624574;
  public static final int com_lenovo_lsf_string_wrong_captcha = 2131624575;
  public static final int com_lenovo_lsf_string_wrong_password = 2131624576;
  public static final int com_lenovo_lsf_string_wrong_tgt = 2131624577;
  public static final int com_lenovo_lsf_string_wrong_verify_code = 2131624578;
  public static final int com_lenovo_lsf_string_year = 2131624579;
  /**
   * sure_password at 2131624580 follows string_year since u sorts after t, and tgt_error then
   * takes 2131624581.
   */
  public static final int com_lenovo_lsf_sure_password = 2131624580;
  public static final int com_lenovo_lsf_tgt_error = 2131624581;
  /**
   * third_apps, third_bind, third_token_time_out and third_unbind take 2131624582 to 2131624585,
   * thirdaccount_ follows at 2131624586 because the underscore sorts below a, and the fourteen
   * thirdbind_ fields fill 2131624587 to 2131624600.
   */
  public static final int com_lenovo_lsf_third_apps = 2131624582;
  public static final int com_lenovo_lsf_third_bind = 2131624583;
  public static final int com_lenovo_lsf_third_token_time_out = 2131624584;
  public static final int com_lenovo_lsf_third_unbind = 2131624585;
  public static final int com_lenovo_lsf_thirdaccount_has_binding_antheor_lenovoid = 2131624586;
  public static final int com_lenovo_lsf_thirdbind_bind = 2131624587;
  public static final int com_lenovo_lsf_thirdbind_bind_qq = 2131624588;
  public static final int com_lenovo_lsf_thirdbind_bind_reg = 2131624589;
  public static final int com_lenovo_lsf_thirdbind_bind_sina = 2131624590;
  public static final int com_lenovo_lsf_thirdbind_bind_wechat = 2131624591;
  public static final int com_lenovo_lsf_thirdbind_change_account = 2131624592;
  public static final int com_lenovo_lsf_thirdbind_had_bind = 2131624593;
  public static final int com_lenovo_lsf_thirdbind_phone_email = 2131624594;
  public static final int com_lenovo_lsf_thirdbind_registed = 2131624595;
  public static final int com_lenovo_lsf_thirdbind_sub_mail = 2131624596;
  public static final int com_lenovo_lsf_thirdbind_sub_phone = 2131624597;
  public static final int com_lenovo_lsf_thirdbind_subtitle = 2131624598;
  public static final int com_lenovo_lsf_thirdbind_title = 2131624599;
  public static final int com_lenovo_lsf_thirdbind_unregisted = 2131624600;
  public static final int com_lenovo_lsf_tip_input_phone = 2131624601;
  /**
   * The title_ fields about, account_info, account_setting, bindthird_qq, bindthird_sina, regist
   * and update_account_name take 2131624602 to 2131624608 in that character order.
   */
  public static final int com_lenovo_lsf_title_about = 2131624602;
  public static final int com_lenovo_lsf_title_account_info = 2131624603;
  public static final int com_lenovo_lsf_title_account_setting = 2131624604;
  public static final int com_lenovo_lsf_title_bindthird_qq = 2131624605;
  public static final int com_lenovo_lsf_title_bindthird_sina = 2131624606;
  public static final int com_lenovo_lsf_title_regist = 2131624607;
  public static final int com_lenovo_lsf_title_update_account_name = 2131624608;
  public static final int com_lenovo_lsf_toast_provicy = 2131624609;
  public static final int com_lenovo_lsf_tobindtips_qq = 2131624610;
  public static final int com_lenovo_lsf_tobindtips_sina = 2131624611;
  public static final int com_lenovo_lsf_ui_name = 2131624612;
  /**
   * unbind (2131624613) opens a group whose underscore-suffixed members run to unbind_success at
   * 2131624620. unbindaccount_title follows at 2131624621, and unbindtips_qq and unbindtips_sina
   * at 2131624622 and 2131624623, since after unbind the underscore sorts below a and t.
   */
  public static final int com_lenovo_lsf_unbind = 2131624613;
  public static final int com_lenovo_lsf_unbind_cancel = 2131624614;
  public static final int com_lenovo_lsf_unbind_confirm = 2131624615;
  public static final int com_lenovo_lsf_unbind_content_mail = 2131624616;
  public static final int com_lenovo_lsf_unbind_content_phone = 2131624617;
  public static final int com_lenovo_lsf_unbind_doing = 2131624618;
  public static final int com_lenovo_lsf_unbind_failed = 2131624619;
  public static final int com_lenovo_lsf_unbind_success = 2131624620;
  public static final int com_lenovo_lsf_unbindaccount_title = 2131624621;
  public static final int com_lenovo_lsf_unbindtips_qq = 2131624622;
  public static final int com_lenovo_lsf_unbindtips_sina = 2131624623;
  public static final int com_lenovo_lsf_unrealname = 2131624624;
  public static final int com_lenovo_lsf_update = 2131624625;
  public static final int com_lenovo_lsf_username_not_null = 2131624626;
  public static final int com_lenovo_lsf_vb_center = 2131624627;
  /**
   * verify1 (2131624629) and verify2 (2131624630) sort ahead of verify_lenovo_email (2131624631)
   * because digits have lower character codes than the underscore. The verifycode fields, from
   * 2131624633, come after all verify_ ones since c is above the underscore.
   */
  public static final int com_lenovo_lsf_verify = 2131624628;
  public static final int com_lenovo_lsf_verify1 = 2131624629;
  public static final int com_lenovo_lsf_verify2 = 2131624630;
  public static final int com_lenovo_lsf_verify_lenovo_email = 2131624631;
  public static final int com_lenovo_lsf_verify_lenovo_email_tips = 2131624632;
  /**
   * Each numbered verifycode is followed straight away by its _detail sibling, verifycode1 at
   * 2131624634 and verifycode1_detail at 2131624635, through verifycode3_detail at 2131624639.
   * verifycode_common (2131624640) and the two sended_to_ fields come after, the digits again
   * sorting below the underscore.
   */
  public static final int com_lenovo_lsf_verifycode = 2131624633;
  public static final int com_lenovo_lsf_verifycode1 = 2131624634;
  public static final int com_lenovo_lsf_verifycode1_detail = 2131624635;
  public static final int com_lenovo_lsf_verifycode2 = 2131624636;
  public static final int com_lenovo_lsf_verifycode2_detail = 2131624637;
  public static final int com_lenovo_lsf_verifycode3 = 2131624638;
  public static final int com_lenovo_lsf_verifycode3_detail = 2131624639;
  public static final int com_lenovo_lsf_verifycode_common = 2131624640;
  public static final int com_lenovo_lsf_verifycode_sended_to_email = 2131624641;
  public static final int com_lenovo_lsf_verifycode_sended_to_phone = 2131624642;
  /**
   * verifylink (2131624643) and verifylink_login (2131624644) precede weblogin at 2131624645,
   * since v sorts before w.
   */
  public static final int com_lenovo_lsf_verifylink = 2131624643;
  public static final int com_lenovo_lsf_verifylink_login = 2131624644;
  public static final int com_lenovo_lsf_weblogin = 2131624645;
  public static final int com_lenovo_lsf_weblogin_cancel = 2131624646;
  public static final int com_lenovo_lsf_weblogin_confirm = 2131624647;
  /**
   * webview_error_text1 to text4 take 2131624648 to 2131624651, then refresh, ssl_continue and
   * ssl_invalid run to 2131624654, the e of error sorting before the r of refresh.
   */
  public static final int com_lenovo_lsf_webview_error_text1 = 2131624648;
  public static final int com_lenovo_lsf_webview_error_text2 = 2131624649;
  public static final int com_lenovo_lsf_webview_error_text3 = 2131624650;
  public static final int com_lenovo_lsf_webview_error_text4 = 2131624651;
  public static final int com_lenovo_lsf_webview_refresh = 2131624652;
  public static final int com_lenovo_lsf_webview_ssl_continue = 2131624653;
  public static final int com_lenovo_lsf_webview_ssl_invalid = 2131624654;
  /**
   * The field with the lsft_ prefix at 2131624655 follows the last lsf_ field (2131624654) because
   * the t in lsft sorts above the underscore in lsf_. It is the only field with that prefix.
   */
  public static final int com_lenovo_lsft_string_my_account_unset = 2131624655;
  /**
   * The fourteen fields with the pay_ prefix that start here take 2131624656 to 2131624669, after
   * every lsf-prefixed field since p sorts after l. They are separate from the pay_ fields inside
   * the lsf group at 2131624362 to 2131624368.
   */
  public static final int com_lenovo_pay_back_game = 2131624656;
  public static final int com_lenovo_pay_center_shop_title = 2131624657;
  public static final int com_lenovo_pay_do_loading = 2131624658;
  public static final int com_lenovo_pay_do_query_loading = 2131624659;
  public static final int com_lenovo_pay_immediate = 2131624660;
  public static final int com_lenovo_pay_load_error = 2131624661;
  public static final int com_lenovo_pay_qr_tip = 2131624662;
  public static final int com_lenovo_pay_rnb = 2131624663;
  public static final int com_lenovo_pay_rnb_flag = 2131624664;
  public static final int com_lenovo_pay_select_pay_type = 2131624665;
  public static final int com_lenovo_pay_type_ali = 2131624666;
  public static final int com_lenovo_pay_type_qr = 2131624667;
  public static final int com_lenovo_pay_type_qr_dsc = 2131624668;
  public static final int com_lenovo_pay_type_weixin = 2131624669;
  /**
   * The com_lenvo_ pair, 2131624670 and 2131624671, sorts after every com_lenovo_ field because,
   * after com_len, v is above o, which is why these two close the com_ run. Each matches a string_
   * field in all but the prefix (2131624480 and 2131624531 there), and the two spellings give
   * different IDs.
   */
  public static final int com_lenvo_lsf_string_current_email = 2131624670;
  public static final int com_lenvo_lsf_string_please_input_new_email = 2131624671;

  /**
   * With no constructor declared, Java would add a public no-argument one. This private empty one
   * leaves no way to instantiate the class from outside, and nothing inside the class calls it.
   */
  private R$string() {}
}
