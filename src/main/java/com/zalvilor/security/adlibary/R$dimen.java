/*
 * Holds a flat table of named int keys for dimension entries. Every member is a public static
 * final int with a literal initializer, so code elsewhere can name a field here instead of writing
 * the number. The fields are listed by name in string order, but the values follow a different
 * order, so fields that sit next to each other in the listing do not always hold neighbouring
 * values. Values run from 2131230720 to 2131231196, and no two fields share one. There is no
 * shared state and no call order, and the entries these keys select are not held in this class.
 */
package com.zalvilor.security.adlibary;

/**
 * The class is final and has only static constants, so nothing can extend it and an instance adds
 * nothing; each field is read as R$dimen.name. Each initializer is a constant expression, so the
 * Java compiler copies the number into every class that reads the field. Editing a value here
 * therefore changes nothing for classes compiled earlier until those classes are rebuilt too.
 */
public final class R$dimen {
    /**
     * This field is first by name but not by value: it holds 2131230734, while
     * abc_action_bar_default_height_material two lines down holds the smaller 2131230723. Anything
     * that sorts, bisects or range-checks these keys must go by the numbers, not by the listing
     * order.
     */
    public static final int abc_action_bar_content_inset_material = 2131230734;
    public static final int abc_action_bar_content_inset_with_nav = 2131230735;
    public static final int abc_action_bar_default_height_material = 2131230723;
    public static final int abc_action_bar_default_padding_end_material = 2131230736;
    public static final int abc_action_bar_default_padding_start_material = 2131230737;
    /**
     * Values here climb 2131230757, 2131230758, 2131230759, 2131230760. Then
     * abc_action_bar_progress_bar_size drops to 2131230724, and the count resumes at 2131230761
     * and runs to 2131230767. A field's place in the listing does not predict its value.
     */
    public static final int abc_action_bar_elevation_material = 2131230757;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230758;
    public static final int abc_action_bar_overflow_padding_end_material = 2131230759;
    public static final int abc_action_bar_overflow_padding_start_material = 2131230760;
    /**
     * This is one of the keys below 2131230757. The values 2131230720 through 2131230752 are
     * spread across fields with the abc_, ad_, notification_ and activity_ prefixes rather than
     * grouped by name.
     */
    public static final int abc_action_bar_progress_bar_size = 2131230724;
    public static final int abc_action_bar_stacked_max_height = 2131230761;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230762;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230763;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131230764;
    public static final int abc_action_button_min_height_material = 2131230765;
    public static final int abc_action_button_min_width_material = 2131230766;
    public static final int abc_action_button_min_width_overflow_material = 2131230767;
    /**
     * This field holds 2131230720, the smallest value in the class, and every other field is
     * larger. A check such as id >= R$dimen.abc_alert_dialog_button_bar_height therefore holds for
     * all of them, though not every value between the lowest and highest key belongs to a field
     * here.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;
    public static final int abc_button_inset_horizontal_material = 2131230768;
    public static final int abc_button_inset_vertical_material = 2131230769;
    public static final int abc_button_padding_horizontal_material = 2131230770;
    public static final int abc_button_padding_vertical_material = 2131230771;
    public static final int abc_cascading_menus_min_smallest_width = 2131230772;
    /**
     * The value 2131230727 sits between the toolbar text sizes (2131230725 and 2131230726) and the
     * four dialog fixed sizes (2131230728 to 2131230731). In the low block from 2131230720 to
     * 2131230737, every value has a field.
     */
    public static final int abc_config_prefDialogWidth = 2131230727;
    public static final int abc_control_corner_material = 2131230773;
    public static final int abc_control_inset_material = 2131230774;
    public static final int abc_control_padding_material = 2131230775;
    /**
     * The major and minor fields are separate keys: 2131230728 and 2131230729 for height,
     * 2131230730 and 2131230731 for width. Choosing the wrong suffix selects a different entry
     * without any compile error, because every key here is a plain int.
     */
    public static final int abc_dialog_fixed_height_major = 2131230728;
    public static final int abc_dialog_fixed_height_minor = 2131230729;
    public static final int abc_dialog_fixed_width_major = 2131230730;
    public static final int abc_dialog_fixed_width_minor = 2131230731;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131230776;
    public static final int abc_dialog_list_padding_top_no_title = 2131230777;
    public static final int abc_dialog_min_width_major = 2131230732;
    public static final int abc_dialog_min_width_minor = 2131230733;
    public static final int abc_dialog_padding_material = 2131230778;
    public static final int abc_dialog_padding_top_material = 2131230779;
    public static final int abc_dialog_title_divider_material = 2131230780;
    public static final int abc_disabled_alpha_material_dark = 2131230781;
    public static final int abc_disabled_alpha_material_light = 2131230782;
    public static final int abc_dropdownitem_icon_width = 2131230783;
    public static final int abc_dropdownitem_text_padding_left = 2131230784;
    public static final int abc_dropdownitem_text_padding_right = 2131230785;
    public static final int abc_edit_text_inset_bottom_material = 2131230786;
    public static final int abc_edit_text_inset_horizontal_material = 2131230787;
    public static final int abc_edit_text_inset_top_material = 2131230788;
    public static final int abc_floating_window_z = 2131230789;
    public static final int abc_list_item_padding_horizontal_material = 2131230790;
    public static final int abc_panel_menu_list_width = 2131230791;
    public static final int abc_progress_bar_height_material = 2131230792;
    public static final int abc_search_view_preferred_height = 2131230793;
    public static final int abc_search_view_preferred_width = 2131230794;
    public static final int abc_seekbar_track_background_height_material = 2131230795;
    public static final int abc_seekbar_track_progress_height_material = 2131230796;
    public static final int abc_select_dialog_padding_start_material = 2131230797;
    /**
     * The value 2131230747 belongs to the low block but comes after its first hole. No field holds
     * 2131230738 through 2131230745; then 2131230746 and this value follow, 2131230748 is skipped,
     * and 2131230749 to 2131230752 resume.
     */
    public static final int abc_switch_padding = 2131230747;
    public static final int abc_text_size_body_1_material = 2131230798;
    public static final int abc_text_size_body_2_material = 2131230799;
    public static final int abc_text_size_button_material = 2131230800;
    public static final int abc_text_size_caption_material = 2131230801;
    public static final int abc_text_size_display_1_material = 2131230802;
    public static final int abc_text_size_display_2_material = 2131230803;
    public static final int abc_text_size_display_3_material = 2131230804;
    public static final int abc_text_size_display_4_material = 2131230805;
    public static final int abc_text_size_headline_material = 2131230806;
    public static final int abc_text_size_large_material = 2131230807;
    public static final int abc_text_size_medium_material = 2131230808;
    public static final int abc_text_size_menu_header_material = 2131230809;
    public static final int abc_text_size_menu_material = 2131230810;
    public static final int abc_text_size_small_material = 2131230811;
    public static final int abc_text_size_subhead_material = 2131230812;
    /**
     * The _toolbar keys, 2131230725 here and 2131230726 two lines down, are distinct from
     * abc_text_size_title_material at 2131230813. Dropping or adding the suffix quietly selects
     * another entry.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131230725;
    public static final int abc_text_size_title_material = 2131230813;
    public static final int abc_text_size_title_material_toolbar = 2131230726;
    /**
     * The about_ fields form one unbroken run, 2131230814 through 2131230834: twenty-one values
     * for twenty-one fields, in name order.
     */
    public static final int about_app_copyright_margin_bottom = 2131230814;
    public static final int about_app_name_margin_top = 2131230815;
    public static final int about_app_version_margin_top = 2131230816;
    /**
     * Names that look alike here are separate keys. about_appname_margintop is 2131230817 while
     * about_app_name_margin_top is 2131230815, and about_appnversion_margintop is 2131230818 while
     * about_app_version_margin_top is 2131230816. Each name must be used exactly as spelled.
     */
    public static final int about_appname_margintop = 2131230817;
    public static final int about_appnversion_margintop = 2131230818;
    public static final int about_bg_height = 2131230819;
    public static final int about_copyright_margin_bottom = 2131230820;
    public static final int about_eula_margin_bottom = 2131230821;
    public static final int about_helpus_margin_top = 2131230822;
    public static final int about_img_height = 2131230823;
    public static final int about_img_margin_top = 2131230824;
    public static final int about_img_margintop = 2131230825;
    public static final int about_img_width = 2131230826;
    public static final int about_paddings = 2131230827;
    public static final int about_powerd_margin_bottom = 2131230828;
    public static final int about_security_agreement_margin_bottom = 2131230829;
    public static final int about_small_img_margin_left = 2131230830;
    public static final int about_small_img_margin_top = 2131230831;
    public static final int about_small_line_margin_left = 2131230832;
    public static final int about_small_txt_margin_left = 2131230833;
    public static final int about_user_agreement_margin_bottom = 2131230834;
    /**
     * The horizontal and vertical margins are not adjacent keys: this one is 2131230752 from the
     * low block, and the next line holds 2131230835.
     */
    public static final int activity_horizontal_margin = 2131230752;
    public static final int activity_vertical_margin = 2131230835;
    /**
     * No field holds 2131230836, so ad_btn_margin_bottom is 2131230837 rather than one past
     * activity_vertical_margin.
     */
    public static final int ad_btn_margin_bottom = 2131230837;
    public static final int ad_btn_margin_right = 2131230838;
    /**
     * The two ad_full_ fields take 2131230721 and 2131230722 from the low block, while the other
     * ad_ fields around them hold values from 2131230837 to 2131230847.
     */
    public static final int ad_full_image_margin_top = 2131230721;
    public static final int ad_full_margin_top = 2131230722;
    public static final int ad_img_big_margin_left = 2131230839;
    public static final int ad_img_big_width = 2131230840;
    public static final int ad_img_layout_width = 2131230841;
    public static final int ad_img_margin_left = 2131230842;
    public static final int ad_img_margin_top = 2131230843;
    public static final int ad_img_width = 2131230844;
    public static final int ad_txt_margin_left = 2131230845;
    public static final int ad_txt_margin_top = 2131230846;
    public static final int ad_txt_msg_margin_bottom = 2131230847;
    public static final int apps_bottom_martinTop = 2131230848;
    public static final int apps_bottom_menu_height = 2131230849;
    public static final int apps_layout_height = 2131230850;
    public static final int apps_layout_width = 2131230851;
    public static final int apps_top_height = 2131230852;
    public static final int apps_top_margin_left = 2131230853;
    /**
     * The trailing digits belong to the name only. The key is 2131230854, and nothing about the
     * selected entry can be read from those digits or from the key itself.
     */
    public static final int big_img_height_160 = 2131230854;
    public static final int big_img_width_327 = 2131230855;
    public static final int bottom_layout_above_height = 2131230856;
    public static final int bottom_layout_height = 2131230857;
    public static final int bottom_margin = 2131230858;
    public static final int bottom_textview_size = 2131230859;
    public static final int browser_bottom_marginTop = 2131230860;
    public static final int browser_bottom_menu_height = 2131230861;
    public static final int browser_content_height = 2131230862;
    public static final int browser_layout_height = 2131230863;
    public static final int browser_layout_width = 2131230864;
    public static final int browser_list_marginLeft = 2131230865;
    public static final int browser_list_marginTop = 2131230866;
    public static final int browser_top_height = 2131230867;
    public static final int browser_top_icon_margin_left = 2131230868;
    public static final int browser_top_text_margin_left = 2131230869;
    public static final int btn_scan_bottom_margin = 2131230870;
    /**
     * Eighteen values, 2131230871 through 2131230888, have no field here, so the clip_ run starts
     * at 2131230889, directly after btn_scan_bottom_margin at 2131230870. The clip_ and cv_ fields
     * then climb by one to 2131230907.
     */
    public static final int clip_bottom_menu_height = 2131230889;
    public static final int clip_bottom_menu_padding_bottom = 2131230890;
    public static final int clip_bottom_menu_padding_top = 2131230891;
    public static final int clip_content_icon_marginLeft = 2131230892;
    public static final int clip_content_icon_marginTop = 2131230893;
    public static final int clip_content_minHeight = 2131230894;
    public static final int clip_content_text_marginLeft = 2131230895;
    public static final int clip_content_text_marginTop = 2131230896;
    public static final int clip_layout_height = 2131230897;
    public static final int clip_layout_width = 2131230898;
    public static final int clip_top_height = 2131230899;
    public static final int clip_top_margin_left = 2131230900;
    public static final int clip_top_paddingBottom = 2131230901;
    public static final int clip_top_paddingTop = 2131230902;
    public static final int cv_height = 2131230903;
    public static final int cv_height_260 = 2131230904;
    public static final int cv_top_margin = 2131230905;
    public static final int cv_top_margin_deep = 2131230906;
    public static final int cv_width = 2131230907;
    /**
     * The widest hole in the range comes just before this field: the thirty values 2131230908
     * through 2131230937 belong to no field here. From 2131230938, the dialog_, disabled_ and dp_
     * fields climb by one each up to 2131231001.
     */
    public static final int dialog_details_bottom_margin = 2131230938;
    public static final int dialog_details_top_margin = 2131230939;
    public static final int dialog_divider_height = 2131230940;
    public static final int dialog_divider_width = 2131230941;
    public static final int dialog_height = 2131230942;
    public static final int dialog_img_margin_top = 2131230943;
    public static final int dialog_img_width = 2131230944;
    public static final int dialog_margin_left = 2131230945;
    public static final int dialog_score_bottom_height = 2131230946;
    public static final int dialog_score_bottom_margin_top = 2131230947;
    public static final int dialog_score_bottom_text_height = 2131230948;
    public static final int dialog_score_bottom_text_margin_left = 2131230949;
    public static final int dialog_score_bottom_text_padding_top = 2131230950;
    public static final int dialog_score_height = 2131230951;
    public static final int dialog_score_height_above = 2131230952;
    public static final int dialog_score_msg_margin_bottom = 2131230953;
    public static final int dialog_score_msg_margin_left = 2131230954;
    public static final int dialog_score_msg_margin_top = 2131230955;
    public static final int dialog_score_padding_left = 2131230956;
    public static final int dialog_score_padding_right = 2131230957;
    public static final int dialog_score_title_margin_top = 2131230958;
    public static final int dialog_score_width = 2131230959;
    public static final int dialog_txt_height = 2131230960;
    public static final int dialog_txt_margin_left = 2131230961;
    public static final int dialog_txt_margin_top = 2131230962;
    public static final int dialog_width = 2131230963;
    /**
     * Without the abc_ prefix this is a separate key, 2131230964, not
     * abc_disabled_alpha_material_dark at 2131230781. The same holds for the light pair on the
     * next line.
     */
    public static final int disabled_alpha_material_dark = 2131230964;
    public static final int disabled_alpha_material_light = 2131230965;
    /**
     * The dp_ fields follow string order, not numeric order: dp_10 is 2131230966, dp_101 is
     * 2131230967, dp_12 is 2131230968 and dp_120 is 2131230969. Thirty-six fields take the
     * thirty-six values from 2131230966 to 2131231001, so neither a key nor its position shows
     * which suffix is larger.
     */
    public static final int dp_10 = 2131230966;
    public static final int dp_101 = 2131230967;
    public static final int dp_12 = 2131230968;
    public static final int dp_120 = 2131230969;
    public static final int dp_127 = 2131230970;
    public static final int dp_133 = 2131230971;
    public static final int dp_14 = 2131230972;
    public static final int dp_15 = 2131230973;
    public static final int dp_16 = 2131230974;
    public static final int dp_170 = 2131230975;
    public static final int dp_180 = 2131230976;
    public static final int dp_190 = 2131230977;
    public static final int dp_20 = 2131230978;
    public static final int dp_23 = 2131230979;
    public static final int dp_232 = 2131230980;
    public static final int dp_235 = 2131230981;
    public static final int dp_24 = 2131230982;
    public static final int dp_31 = 2131230983;
    public static final int dp_35 = 2131230984;
    public static final int dp_370 = 2131230985;
    public static final int dp_38 = 2131230986;
    public static final int dp_40 = 2131230987;
    public static final int dp_42 = 2131230988;
    public static final int dp_43 = 2131230989;
    public static final int dp_48 = 2131230990;
    public static final int dp_52 = 2131230991;
    public static final int dp_53 = 2131230992;
    public static final int dp_54 = 2131230993;
    public static final int dp_56 = 2131230994;
    public static final int dp_57 = 2131230995;
    public static final int dp_65 = 2131230996;
    public static final int dp_67 = 2131230997;
    public static final int dp_70 = 2131230998;
    public static final int dp_75 = 2131230999;
    public static final int dp_80 = 2131231000;
    public static final int dp_85 = 2131231001;
    /**
     * From here through fab_margin and facebook_width, the keys continue without a hole,
     * 2131231002 to 2131231006.
     */
    public static final int drawer_height = 2131231002;
    public static final int drawer_paddingTop = 2131231003;
    public static final int fab_margin = 2131231004;
    public static final int facebook_height = 2131231005;
    public static final int facebook_width = 2131231006;
    /**
     * Seven values, 2131231007 through 2131231013, have no field here. The feedback_ keys
     * therefore start at 2131231014 and run to 2131231022 without a gap.
     */
    public static final int feedback_comment_height = 2131231014;
    public static final int feedback_count_margin_top = 2131231015;
    public static final int feedback_edit_margin_left = 2131231016;
    public static final int feedback_edit_margin_top = 2131231017;
    public static final int feedback_edit_padding_bottom = 2131231018;
    public static final int feedback_email_height = 2131231019;
    public static final int feedback_email_margin_top = 2131231020;
    public static final int feedback_toast_height = 2131231021;
    public static final int feedback_txt_padding_bottom = 2131231022;
    public static final int first_padding_top = 2131231023;
    public static final int fix_all_width = 2131231024;
    public static final int highlight_alpha_material_colored = 2131231025;
    public static final int highlight_alpha_material_dark = 2131231026;
    public static final int highlight_alpha_material_light = 2131231027;
    public static final int hint_alpha_material_dark = 2131231028;
    public static final int hint_alpha_material_light = 2131231029;
    public static final int hint_pressed_alpha_material_dark = 2131231030;
    public static final int hint_pressed_alpha_material_light = 2131231031;
    /**
     * No field holds 2131231032, so the ignore_item_ keys begin at 2131231033, after
     * hint_pressed_alpha_material_light at 2131231031, and climb by one to 2131231039.
     */
    public static final int ignore_item_delet_width = 2131231033;
    public static final int ignore_item_img_margin_left = 2131231034;
    public static final int ignore_item_img_margin_top = 2131231035;
    public static final int ignore_item_img_width = 2131231036;
    public static final int ignore_item_title_margin_top = 2131231037;
    public static final int ignore_item_txt_margin_top = 2131231038;
    public static final int ignore_item_width = 2131231039;
    /**
     * The value 2131231040 is followed by a hole of two values, 2131231041 and 2131231042, before
     * junk_clean_button_height at 2131231043.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231040;
    public static final int junk_clean_button_height = 2131231043;
    public static final int junk_content_text_describe_marginLeft = 2131231044;
    public static final int junk_content_text_describe_marginTop = 2131231045;
    public static final int junk_content_text_found_marginLeft = 2131231046;
    public static final int junk_content_text_found_marginTop = 2131231047;
    public static final int junk_layout_height = 2131231048;
    public static final int junk_layout_width = 2131231049;
    public static final int junk_top_height = 2131231050;
    public static final int junk_top_margin_left = 2131231051;
    public static final int junk_top_paddingBottom = 2131231052;
    public static final int junk_top_paddingTop = 2131231053;
    /**
     * From left_margin at 2131231054, the keys climb by one through the list_, magic_ and main_
     * fields and navigation_width to 2131231073. They then continue through the notification_
     * fields, with four exceptions noted below.
     */
    public static final int left_margin = 2131231054;
    public static final int list_main_text_size = 2131231055;
    public static final int list_margin_left = 2131231056;
    public static final int list_margin_right = 2131231057;
    public static final int list_single_row_height = 2131231058;
    public static final int list_sub_text_size = 2131231059;
    public static final int magic_button_height = 2131231060;
    public static final int magic_button_height_shadow = 2131231061;
    public static final int magic_button_width = 2131231062;
    public static final int magic_button_width_shadow = 2131231063;
    public static final int main_bottom_des1 = 2131231064;
    public static final int main_bottom_des2 = 2131231065;
    public static final int main_bottom_des_tx_height = 2131231066;
    public static final int main_bottom_height = 2131231067;
    public static final int main_center_layout_margin_bottom = 2131231068;
    public static final int main_center_magicbtn_height = 2131231069;
    public static final int main_recommend_applock_height = 2131231070;
    public static final int main_title_small_height = 2131231071;
    public static final int main_title_text_size = 2131231072;
    public static final int navigation_width = 2131231073;
    public static final int notification_action_icon_size = 2131231074;
    public static final int notification_action_text_size = 2131231075;
    public static final int notification_big_circle_margin = 2131231076;
    /**
     * This is one of four notification_ keys drawn from the low block: 2131230749 here, with
     * 2131230750, 2131230751 and 2131230746 further down. The other notification_ fields take
     * values from 2131231074 to 2131231084.
     */
    public static final int notification_content_margin_start = 2131230749;
    public static final int notification_large_icon_height = 2131231077;
    public static final int notification_large_icon_width = 2131231078;
    public static final int notification_main_column_padding_top = 2131230750;
    public static final int notification_media_narrow_margin = 2131230751;
    public static final int notification_right_icon_size = 2131231079;
    public static final int notification_right_side_padding_top = 2131230746;
    public static final int notification_small_icon_background_padding = 2131231080;
    public static final int notification_small_icon_size_as_large = 2131231081;
    public static final int notification_subtext_size = 2131231082;
    public static final int notification_top_pad = 2131231083;
    public static final int notification_top_pad_large_text = 2131231084;
    /**
     * Four values, 2131231085 through 2131231088, have no field here. The permission_, pop_,
     * popup_ and preference_ keys then run unbroken from 2131231089 to 2131231105.
     */
    public static final int permission_img_margin_top = 2131231089;
    public static final int permission_img_width = 2131231090;
    public static final int permission_msg_margin_top = 2131231091;
    public static final int permission_opration_height = 2131231092;
    public static final int permission_opration_margin_bottom = 2131231093;
    public static final int permission_opration_margin_left = 2131231094;
    public static final int permission_opration_margin_top = 2131231095;
    public static final int permission_title_margin_top = 2131231096;
    public static final int pop_item_height = 2131231097;
    public static final int pop_item_text_size = 2131231098;
    public static final int pop_item_width = 2131231099;
    public static final int pop_padding_left = 2131231100;
    public static final int pop_padding_top = 2131231101;
    public static final int pop_position_y = 2131231102;
    public static final int popup_height = 2131231103;
    public static final int popup_width = 2131231104;
    public static final int preference_item_height = 2131231105;
    /**
     * Another hole of four values, 2131231106 through 2131231109, comes before this field, which
     * holds 2131231110.
     */
    public static final int result_des1_size = 2131231110;
    public static final int result_image_width = 2131231111;
    public static final int right_margin = 2131231112;
    /**
     * The risk_ fields take twenty-five consecutive values, 2131231113 to 2131231137, in name
     * order. risk_item_margin, risk_item_margin2 and risk_item_margin3 are three separate keys,
     * 2131231123 to 2131231125.
     */
    public static final int risk_item_bottom_btn_height = 2131231113;
    public static final int risk_item_bottom_height = 2131231114;
    public static final int risk_item_bottom_margin = 2131231115;
    public static final int risk_item_bottom_padding = 2131231116;
    public static final int risk_item_divider_height = 2131231117;
    public static final int risk_item_divider_width = 2131231118;
    public static final int risk_item_height = 2131231119;
    public static final int risk_item_icon_height = 2131231120;
    public static final int risk_item_icon_width = 2131231121;
    public static final int risk_item_left_margin = 2131231122;
    public static final int risk_item_margin = 2131231123;
    public static final int risk_item_margin2 = 2131231124;
    public static final int risk_item_margin3 = 2131231125;
    public static final int risk_item_right_margin = 2131231126;
    public static final int risk_item_top_margin = 2131231127;
    public static final int risk_item_top_margin2 = 2131231128;
    public static final int risk_item_txt_top_margin = 2131231129;
    public static final int risk_iv_state_bottom = 2131231130;
    public static final int risk_iv_state_height = 2131231131;
    public static final int risk_iv_state_left = 2131231132;
    public static final int risk_iv_state_right = 2131231133;
    public static final int risk_iv_state_top = 2131231134;
    public static final int risk_layout_margin = 2131231135;
    public static final int risk_settings_item_height = 2131231136;
    public static final int risk_state_height = 2131231137;
    /**
     * No field holds 2131231138, so scan_view_small_padding_left is 2131231139. From here, the
     * scan, setting_, splash_, text_size, titlebar_, top_margin and tv_show_fake_top_margin keys
     * climb by one to 2131231171.
     */
    public static final int scan_view_small_padding_left = 2131231139;
    public static final int scan_view_small_width = 2131231140;
    public static final int scanview_parent_height = 2131231141;
    public static final int scanview_parent_height_result = 2131231142;
    public static final int setting_bottom_menu_height = 2131231143;
    public static final int setting_bottom_menu_padding_bottom = 2131231144;
    public static final int setting_bottom_menu_padding_top = 2131231145;
    public static final int setting_content_text_marginBottom = 2131231146;
    public static final int setting_content_text_marginLeft = 2131231147;
    public static final int setting_content_text_marginRight = 2131231148;
    public static final int setting_content_text_marginTop = 2131231149;
    public static final int setting_layout_height = 2131231150;
    public static final int setting_layout_width = 2131231151;
    public static final int setting_top_height = 2131231152;
    public static final int setting_top_margin_left = 2131231153;
    public static final int setting_top_text_margin_left = 2131231154;
    public static final int splash_checkbox_margin_left = 2131231155;
    public static final int splash_checkbox_width = 2131231156;
    public static final int splash_coyright_margintop = 2131231157;
    public static final int splash_img_margin_top = 2131231158;
    public static final int splash_start_height = 2131231159;
    public static final int splash_start_width = 2131231160;
    public static final int splash_txt_margin_top = 2131231161;
    public static final int splash_user_margintop = 2131231162;
    /**
     * text_size, text_size_14 and text_size_16 are three distinct keys, 2131231163 to 2131231165,
     * in string order of their names.
     */
    public static final int text_size = 2131231163;
    public static final int text_size_14 = 2131231164;
    public static final int text_size_16 = 2131231165;
    public static final int titlebar_back_margin_left = 2131231166;
    public static final int titlebar_height = 2131231167;
    public static final int titlebar_setting_margin_right = 2131231168;
    public static final int titlebar_title_textsize = 2131231169;
    public static final int top_margin = 2131231170;
    public static final int tv_show_fake_top_margin = 2131231171;
    /**
     * Two values, 2131231172 and 2131231173, have no field. The upgrade_ keys therefore begin at
     * 2131231174, and the run continues by one through webview_txt_margin_top at 2131231191.
     */
    public static final int upgrade_margin_bottom = 2131231174;
    public static final int upgrade_net_error_width = 2131231175;
    public static final int upgrade_result_margin_bottom = 2131231176;
    public static final int upgrade_result_margin_top = 2131231177;
    public static final int view_seat_height = 2131231178;
    public static final int virus_item_description_margin = 2131231179;
    public static final int virus_item_detail_margin = 2131231180;
    public static final int virus_item_height = 2131231181;
    public static final int webview_img_margin_top = 2131231182;
    public static final int webview_retry_height = 2131231183;
    public static final int webview_retry_margin_top = 2131231184;
    public static final int webview_retry_width = 2131231185;
    public static final int webview_solved_btn_margin_right = 2131231186;
    public static final int webview_solved_txt_drawable_padding = 2131231187;
    public static final int webview_solved_txt_margin_left = 2131231188;
    public static final int webview_solved_txt_margin_right = 2131231189;
    public static final int webview_solved_txt_padding_left = 2131231190;
    public static final int webview_txt_margin_top = 2131231191;
    /**
     * No field holds 2131231192. The last four names sort as strings, y30, y438, y62, y69, and
     * take 2131231193 to 2131231196 in that order, so y438 comes before y62 in both name and
     * value.
     */
    public static final int y30 = 2131231193;
    public static final int y438 = 2131231194;
    public static final int y62 = 2131231195;
    /**
     * This is the largest key in the class. The range from 2131230720 to this 2131231196 spans 477
     * values, and the 393 fields here use 393 of them. That leaves 84 values, the holes noted
     * above, tied to no field in this class.
     */
    public static final int y69 = 2131231196;

    /**
     * The constructor is public and empty, so new R$dimen() compiles, but the object has no
     * instance fields. Every constant is reached through the class name, and nothing here depends
     * on an instance existing.
     */
    public R$dimen() {
    }
}
