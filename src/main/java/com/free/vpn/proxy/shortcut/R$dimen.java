/*
 * Maps each named dimension resource of the app to the integer ID that Android resource lookups
 * take, so view and layout code can refer to a size by field name instead of by a raw number.
 * Every member is a public static final int with a constant initializer, so javac copies the value
 * into each class that reads it, and the class itself holds no runtime state. All IDs share the
 * upper half 0x7f08 and differ only in their low 16 bits, which run from 0x7f080000 to 0x7f0801dc.
 * The sizes themselves are not stored here. They are resolved from the packaged resource table at
 * runtime, for the current device configuration, when an ID is passed to a Resources method.
 */
package com.free.vpn.proxy.shortcut;

/**
 * The class is final and has only static constants, so it serves purely as a namespace, and an
 * instance of it would carry nothing. The fields are compile-time constants, so a caller compiled
 * against an older copy keeps the old numbers until it is rebuilt. The values must therefore stay
 * in step with the resource table packaged alongside the code.
 */
public final class R$dimen {
    /**
     * The fields are listed in name order, but their IDs do not follow that order. This one is
     * 0x7f08000e, while the entry at 0x7f080000 sits seventeen fields further down. Never infer an
     * ID from a field's position in the list.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f08000e;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f08000f;
    /**
     * 0x7f080003 is one of a low group of IDs, 0x7f080000 through 0x7f080024, that are scattered
     * among fields whose IDs otherwise climb one step at a time.
     */
    public static final int abc_action_bar_default_height_material = 0x7f080003;
    public static final int abc_action_bar_default_padding_end_material = 0x7f080010;
    public static final int abc_action_bar_default_padding_start_material = 0x7f080011;
    /**
     * The ascending run starts here at 0x7f080025. The next field is 0x7f080026, and each later
     * field takes the next unused number unless it belongs to the low group. For example,
     * abc_alert_dialog_button_bar_height below is 0x7f080000, and the field after it resumes the
     * run at 0x7f080030.
     */
    public static final int abc_action_bar_elevation_material = 0x7f080025;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080026;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f080027;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f080028;
    public static final int abc_action_bar_progress_bar_size = 0x7f080004;
    public static final int abc_action_bar_stacked_max_height = 0x7f080029;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f08002a;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08002b;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08002c;
    public static final int abc_action_button_min_height_material = 0x7f08002d;
    public static final int abc_action_button_min_width_material = 0x7f08002e;
    public static final int abc_action_button_min_width_overflow_material = 0x7f08002f;
    /**
     * Holds the smallest ID in the table, 0x7f080000. The largest is 0x7f0801dc on y69, the last
     * field. So the low halves span 0x000 to 0x1dc, which is room for 477 entries, the same as the
     * number of fields declared here.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f080000;
    public static final int abc_button_inset_horizontal_material = 0x7f080030;
    public static final int abc_button_inset_vertical_material = 0x7f080031;
    public static final int abc_button_padding_horizontal_material = 0x7f080032;
    public static final int abc_button_padding_vertical_material = 0x7f080033;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f080034;
    /**
     * Renaming a field breaks every caller that refers to it by name, even though the ID value and
     * the resource it points at stay the same.
     */
    public static final int abc_config_prefDialogWidth = 0x7f080007;
    public static final int abc_control_corner_material = 0x7f080035;
    public static final int abc_control_inset_material = 0x7f080036;
    public static final int abc_control_padding_material = 0x7f080037;
    public static final int abc_dialog_fixed_height_major = 0x7f080008;
    public static final int abc_dialog_fixed_height_minor = 0x7f080009;
    public static final int abc_dialog_fixed_width_major = 0x7f08000a;
    public static final int abc_dialog_fixed_width_minor = 0x7f08000b;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080038;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f080039;
    public static final int abc_dialog_min_width_major = 0x7f08000c;
    public static final int abc_dialog_min_width_minor = 0x7f08000d;
    public static final int abc_dialog_padding_material = 0x7f08003a;
    public static final int abc_dialog_padding_top_material = 0x7f08003b;
    public static final int abc_dialog_title_divider_material = 0x7f08003c;
    /**
     * The ID alone says nothing about units. How the resource's value comes back depends on the
     * Resources method the caller passes it to.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f08003d;
    public static final int abc_disabled_alpha_material_light = 0x7f08003e;
    public static final int abc_dropdownitem_icon_width = 0x7f08003f;
    public static final int abc_dropdownitem_text_padding_left = 0x7f080040;
    public static final int abc_dropdownitem_text_padding_right = 0x7f080041;
    public static final int abc_edit_text_inset_bottom_material = 0x7f080042;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f080043;
    public static final int abc_edit_text_inset_top_material = 0x7f080044;
    public static final int abc_floating_window_z = 0x7f080045;
    /**
     * If an ID here has no matching entry in the packaged resource table, a Resources lookup
     * throws Resources.NotFoundException instead of returning zero. A value edited by hand can
     * therefore fail at runtime even though it compiles.
     */
    public static final int abc_list_item_padding_horizontal_material = 0x7f080046;
    public static final int abc_panel_menu_list_width = 0x7f080047;
    public static final int abc_progress_bar_height_material = 0x7f080048;
    public static final int abc_search_view_preferred_height = 0x7f080049;
    public static final int abc_search_view_preferred_width = 0x7f08004a;
    public static final int abc_seekbar_track_background_height_material = 0x7f08004b;
    public static final int abc_seekbar_track_progress_height_material = 0x7f08004c;
    public static final int abc_select_dialog_padding_start_material = 0x7f08004d;
    /**
     * This ID, 0x7f08001b, is in the low group even though its neighbours are run IDs 0x7f08004d
     * and 0x7f08004e. For a resolved size of 10.6 px, getDimension returns 10.6f,
     * getDimensionPixelSize rounds to 11, and getDimensionPixelOffset truncates to 10.
     */
    public static final int abc_switch_padding = 0x7f08001b;
    public static final int abc_text_size_body_1_material = 0x7f08004e;
    public static final int abc_text_size_body_2_material = 0x7f08004f;
    public static final int abc_text_size_button_material = 0x7f080050;
    public static final int abc_text_size_caption_material = 0x7f080051;
    public static final int abc_text_size_display_1_material = 0x7f080052;
    public static final int abc_text_size_display_2_material = 0x7f080053;
    public static final int abc_text_size_display_3_material = 0x7f080054;
    public static final int abc_text_size_display_4_material = 0x7f080055;
    public static final int abc_text_size_headline_material = 0x7f080056;
    public static final int abc_text_size_large_material = 0x7f080057;
    public static final int abc_text_size_medium_material = 0x7f080058;
    public static final int abc_text_size_menu_header_material = 0x7f080059;
    public static final int abc_text_size_menu_material = 0x7f08005a;
    public static final int abc_text_size_small_material = 0x7f08005b;
    public static final int abc_text_size_subhead_material = 0x7f08005c;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f080005;
    public static final int abc_text_size_title_material = 0x7f08005d;
    public static final int abc_text_size_title_material_toolbar = 0x7f080006;
    /**
     * Fields with near-identical names still carry separate IDs. This one is 0x7f08005e and
     * about_copyright_margin_bottom is 0x7f080064, so changing one resource's size leaves the
     * other untouched.
     */
    public static final int about_app_copyright_margin_bottom = 0x7f08005e;
    public static final int about_app_name_margin_top = 0x7f08005f;
    public static final int about_app_version_margin_top = 0x7f080060;
    public static final int about_appname_margintop = 0x7f080061;
    public static final int about_appnversion_margintop = 0x7f080062;
    public static final int about_bg_height = 0x7f080063;
    public static final int about_copyright_margin_bottom = 0x7f080064;
    public static final int about_eula_margin_bottom = 0x7f080065;
    public static final int about_helpus_margin_top = 0x7f080066;
    public static final int about_img_height = 0x7f080067;
    public static final int about_img_margin_top = 0x7f080068;
    /**
     * This field sits next to about_img_margin_top, which is 0x7f080068, and is 0x7f080069. A
     * caller that picks the wrong one of the two reads a different resource without any error.
     */
    public static final int about_img_margintop = 0x7f080069;
    public static final int about_img_width = 0x7f08006a;
    public static final int about_paddings = 0x7f08006b;
    public static final int about_powerd_margin_bottom = 0x7f08006c;
    public static final int about_security_agreement_margin_bottom = 0x7f08006d;
    public static final int about_small_img_margin_left = 0x7f08006e;
    public static final int about_small_img_margin_top = 0x7f08006f;
    public static final int about_small_line_margin_left = 0x7f080070;
    public static final int about_small_txt_margin_left = 0x7f080071;
    public static final int about_user_agreement_margin_bottom = 0x7f080072;
    /**
     * Paired names can fall in different groups. The horizontal margin is 0x7f080020, in the low
     * group, while the vertical margin on the next line is 0x7f080073, in the ascending run.
     */
    public static final int activity_horizontal_margin = 0x7f080020;
    public static final int activity_vertical_margin = 0x7f080073;
    public static final int ad_app_icon_size = 0x7f080074;
    /**
     * 0x7f080021 is low-group, wedged between run IDs 0x7f080074 and 0x7f080075.
     */
    public static final int ad_battery_part_move_distance = 0x7f080021;
    public static final int ad_btn_margin_bottom = 0x7f080075;
    public static final int ad_btn_margin_right = 0x7f080076;
    /**
     * This field and the next one take 0x7f080001 and 0x7f080002, the two IDs right after the
     * smallest, even though they sit in the middle of the name order.
     */
    public static final int ad_full_image_margin_top = 0x7f080001;
    public static final int ad_full_margin_top = 0x7f080002;
    public static final int ad_img_big_margin_left = 0x7f080077;
    public static final int ad_img_big_width = 0x7f080078;
    public static final int ad_img_layout_width = 0x7f080079;
    public static final int ad_img_margin_left = 0x7f08007a;
    public static final int ad_img_margin_top = 0x7f08007b;
    public static final int ad_img_width = 0x7f08007c;
    public static final int ad_txt_margin_left = 0x7f08007d;
    public static final int ad_txt_margin_top = 0x7f08007e;
    public static final int ad_txt_msg_margin_bottom = 0x7f08007f;
    public static final int apps_bottom_martinTop = 0x7f080080;
    public static final int apps_bottom_menu_height = 0x7f080081;
    public static final int apps_layout_height = 0x7f080082;
    public static final int apps_layout_width = 0x7f080083;
    public static final int apps_top_height = 0x7f080084;
    public static final int apps_top_margin_left = 0x7f080085;
    /**
     * The digits in a name like this are not read by any code. The size actually returned comes
     * from the resource entry for this ID, so the name and the value can drift apart if the
     * resource is edited.
     */
    public static final int big_img_height_160 = 0x7f080086;
    public static final int big_img_width_327 = 0x7f080087;
    public static final int bottom_layout_above_height = 0x7f080088;
    public static final int bottom_layout_height = 0x7f080089;
    public static final int bottom_margin = 0x7f08008a;
    public static final int bottom_textview_size = 0x7f08008b;
    public static final int browser_bottom_marginTop = 0x7f08008c;
    public static final int browser_bottom_menu_height = 0x7f08008d;
    public static final int browser_content_height = 0x7f08008e;
    public static final int browser_layout_height = 0x7f08008f;
    public static final int browser_layout_width = 0x7f080090;
    public static final int browser_list_marginLeft = 0x7f080091;
    public static final int browser_list_marginTop = 0x7f080092;
    public static final int browser_top_height = 0x7f080093;
    public static final int browser_top_icon_margin_left = 0x7f080094;
    public static final int browser_top_text_margin_left = 0x7f080095;
    public static final int btn_scan_bottom_margin = 0x7f080096;
    /**
     * These constant ints may be used as case labels in a switch over a resource ID. Callers that
     * do so match a changed value only after they are recompiled.
     */
    public static final int cardview_compat_inset_shadow = 0x7f080097;
    public static final int cardview_default_elevation = 0x7f080098;
    public static final int cardview_default_radius = 0x7f080099;
    public static final int charge_ad_divider_circle_radius = 0x7f08009a;
    public static final int charge_ad_divider_line_dash_width = 0x7f08009b;
    public static final int charge_ad_divider_line_height = 0x7f08009c;
    public static final int charge_ad_identifier_width = 0x7f08009d;
    public static final int charge_ad_padding = 0x7f08009e;
    public static final int charge_ad_part_height = 0x7f08009f;
    /**
     * charge_ad_part_margin_bottom, charge_battery_top_margin and
     * charge_close_indicator_margin_bottom take the low IDs 0x7f080022, 0x7f080023 and 0x7f080024.
     * 0x7f080024 is the top of the low group. The charge fields between them continue the run at
     * 0x7f0800a0 through 0x7f0800a2.
     */
    public static final int charge_ad_part_margin_bottom = 0x7f080022;
    public static final int charge_ad_part_margin_left = 0x7f0800a0;
    public static final int charge_ad_part_padding = 0x7f0800a1;
    public static final int charge_battery_top_margin = 0x7f080023;
    public static final int charge_bg_out_shadow_height = 0x7f0800a2;
    public static final int charge_close_indicator_margin_bottom = 0x7f080024;
    public static final int charge_setting_popup_height = 0x7f0800a3;
    public static final int charge_setting_popup_width = 0x7f0800a4;
    public static final int cirle_Sspace = 0x7f0800a5;
    public static final int cirle_circle_paint = 0x7f0800a6;
    public static final int cirle_progress_text_size = 0x7f0800a7;
    public static final int cirle_progress_width = 0x7f0800a8;
    public static final int clip_bottom_menu_height = 0x7f0800a9;
    public static final int clip_bottom_menu_padding_bottom = 0x7f0800aa;
    public static final int clip_bottom_menu_padding_top = 0x7f0800ab;
    public static final int clip_content_icon_marginLeft = 0x7f0800ac;
    public static final int clip_content_icon_marginTop = 0x7f0800ad;
    public static final int clip_content_minHeight = 0x7f0800ae;
    public static final int clip_content_text_marginLeft = 0x7f0800af;
    public static final int clip_content_text_marginTop = 0x7f0800b0;
    public static final int clip_layout_height = 0x7f0800b1;
    public static final int clip_layout_width = 0x7f0800b2;
    public static final int clip_top_height = 0x7f0800b3;
    public static final int clip_top_margin_left = 0x7f0800b4;
    public static final int clip_top_paddingBottom = 0x7f0800b5;
    public static final int clip_top_paddingTop = 0x7f0800b6;
    public static final int cv_height = 0x7f0800b7;
    public static final int cv_height_260 = 0x7f0800b8;
    public static final int cv_top_margin = 0x7f0800b9;
    public static final int cv_top_margin_deep = 0x7f0800ba;
    public static final int cv_width = 0x7f0800bb;
    public static final int design_appbar_elevation = 0x7f0800bc;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f0800bd;
    public static final int design_bottom_navigation_active_text_size = 0x7f0800be;
    public static final int design_bottom_navigation_elevation = 0x7f0800bf;
    public static final int design_bottom_navigation_height = 0x7f0800c0;
    public static final int design_bottom_navigation_item_max_width = 0x7f0800c1;
    public static final int design_bottom_navigation_item_min_width = 0x7f0800c2;
    public static final int design_bottom_navigation_margin = 0x7f0800c3;
    public static final int design_bottom_navigation_shadow_height = 0x7f0800c4;
    public static final int design_bottom_navigation_text_size = 0x7f0800c5;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0800c6;
    public static final int design_bottom_sheet_peek_height_min = 0x7f0800c7;
    public static final int design_fab_border_width = 0x7f0800c8;
    public static final int design_fab_elevation = 0x7f0800c9;
    public static final int design_fab_image_size = 0x7f0800ca;
    public static final int design_fab_size_mini = 0x7f0800cb;
    public static final int design_fab_size_normal = 0x7f0800cc;
    public static final int design_fab_translation_z_pressed = 0x7f0800cd;
    public static final int design_navigation_elevation = 0x7f0800ce;
    public static final int design_navigation_icon_padding = 0x7f0800cf;
    public static final int design_navigation_icon_size = 0x7f0800d0;
    /**
     * This field has the low ID 0x7f080012, while the fields around it climb from 0x7f0800d0 to
     * 0x7f0800d1 across it.
     */
    public static final int design_navigation_max_width = 0x7f080012;
    public static final int design_navigation_padding_bottom = 0x7f0800d1;
    public static final int design_navigation_separator_vertical_padding = 0x7f0800d2;
    /**
     * From here to design_tab_scrollable_min_width, seven fields take the consecutive low IDs
     * 0x7f080013 through 0x7f080019. The fields interleaved with them continue the run from
     * 0x7f0800d3 to 0x7f0800d7.
     */
    public static final int design_snackbar_action_inline_max_width = 0x7f080013;
    public static final int design_snackbar_background_corner_radius = 0x7f080014;
    public static final int design_snackbar_elevation = 0x7f0800d3;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f080015;
    public static final int design_snackbar_max_width = 0x7f080016;
    public static final int design_snackbar_min_width = 0x7f080017;
    public static final int design_snackbar_padding_horizontal = 0x7f0800d4;
    public static final int design_snackbar_padding_vertical = 0x7f0800d5;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f080018;
    public static final int design_snackbar_text_size = 0x7f0800d6;
    public static final int design_tab_max_width = 0x7f0800d7;
    public static final int design_tab_scrollable_min_width = 0x7f080019;
    public static final int design_tab_text_size = 0x7f0800d8;
    public static final int design_tab_text_size_2line = 0x7f0800d9;
    /**
     * The dialog fields from here on are all in the ascending run, 0x7f0800da through 0x7f0800f3,
     * so adjacent names map to adjacent IDs only across this stretch.
     */
    public static final int dialog_details_bottom_margin = 0x7f0800da;
    public static final int dialog_details_top_margin = 0x7f0800db;
    public static final int dialog_divider_height = 0x7f0800dc;
    public static final int dialog_divider_width = 0x7f0800dd;
    public static final int dialog_height = 0x7f0800de;
    public static final int dialog_img_margin_top = 0x7f0800df;
    public static final int dialog_img_width = 0x7f0800e0;
    public static final int dialog_margin_left = 0x7f0800e1;
    public static final int dialog_score_bottom_height = 0x7f0800e2;
    public static final int dialog_score_bottom_margin_top = 0x7f0800e3;
    public static final int dialog_score_bottom_text_height = 0x7f0800e4;
    public static final int dialog_score_bottom_text_margin_left = 0x7f0800e5;
    public static final int dialog_score_bottom_text_padding_top = 0x7f0800e6;
    public static final int dialog_score_height = 0x7f0800e7;
    public static final int dialog_score_height_above = 0x7f0800e8;
    public static final int dialog_score_msg_margin_bottom = 0x7f0800e9;
    public static final int dialog_score_msg_margin_left = 0x7f0800ea;
    public static final int dialog_score_msg_margin_top = 0x7f0800eb;
    public static final int dialog_score_padding_left = 0x7f0800ec;
    public static final int dialog_score_padding_right = 0x7f0800ed;
    public static final int dialog_score_title_margin_top = 0x7f0800ee;
    public static final int dialog_score_width = 0x7f0800ef;
    public static final int dialog_txt_height = 0x7f0800f0;
    public static final int dialog_txt_margin_left = 0x7f0800f1;
    public static final int dialog_txt_margin_top = 0x7f0800f2;
    public static final int dialog_width = 0x7f0800f3;
    public static final int disabled_alpha_material_dark = 0x7f0800f4;
    public static final int disabled_alpha_material_light = 0x7f0800f5;
    /**
     * Names sort as text, not as numbers. That is why dp_101 (0x7f0800f7) comes between dp_10
     * (0x7f0800f6) and dp_12 (0x7f0800f8). A search for a size by its digits has to go by the full
     * name.
     */
    public static final int dp_10 = 0x7f0800f6;
    public static final int dp_101 = 0x7f0800f7;
    public static final int dp_12 = 0x7f0800f8;
    public static final int dp_120 = 0x7f0800f9;
    public static final int dp_127 = 0x7f0800fa;
    public static final int dp_133 = 0x7f0800fb;
    public static final int dp_14 = 0x7f0800fc;
    public static final int dp_15 = 0x7f0800fd;
    public static final int dp_16 = 0x7f0800fe;
    public static final int dp_170 = 0x7f0800ff;
    public static final int dp_180 = 0x7f080100;
    public static final int dp_190 = 0x7f080101;
    public static final int dp_20 = 0x7f080102;
    public static final int dp_23 = 0x7f080103;
    public static final int dp_232 = 0x7f080104;
    public static final int dp_235 = 0x7f080105;
    public static final int dp_24 = 0x7f080106;
    public static final int dp_31 = 0x7f080107;
    public static final int dp_35 = 0x7f080108;
    /**
     * dp_370 precedes dp_38 for the same reason. '7' sorts before '8', so the textual order
     * differs from numeric order.
     */
    public static final int dp_370 = 0x7f080109;
    public static final int dp_38 = 0x7f08010a;
    public static final int dp_40 = 0x7f08010b;
    public static final int dp_42 = 0x7f08010c;
    public static final int dp_43 = 0x7f08010d;
    public static final int dp_48 = 0x7f08010e;
    public static final int dp_52 = 0x7f08010f;
    public static final int dp_53 = 0x7f080110;
    public static final int dp_54 = 0x7f080111;
    public static final int dp_56 = 0x7f080112;
    public static final int dp_57 = 0x7f080113;
    public static final int dp_65 = 0x7f080114;
    public static final int dp_67 = 0x7f080115;
    public static final int dp_70 = 0x7f080116;
    public static final int dp_75 = 0x7f080117;
    public static final int dp_80 = 0x7f080118;
    public static final int dp_85 = 0x7f080119;
    public static final int drawer_height = 0x7f08011a;
    public static final int drawer_paddingTop = 0x7f08011b;
    public static final int fab_margin = 0x7f08011c;
    public static final int facebook_height = 0x7f08011d;
    public static final int facebook_width = 0x7f08011e;
    public static final int faq_layout_item_hight = 0x7f08011f;
    public static final int faq_layout_margin_left = 0x7f080120;
    public static final int faq_layout_margin_right = 0x7f080121;
    public static final int faq_layout_margin_top = 0x7f080122;
    public static final int faq_summary_text_size = 0x7f080123;
    public static final int faq_title_text_size = 0x7f080124;
    public static final int feed_problem_padding = 0x7f080125;
    public static final int feedback_comment_height = 0x7f080126;
    public static final int feedback_count_margin_top = 0x7f080127;
    public static final int feedback_edit_margin_left = 0x7f080128;
    public static final int feedback_edit_margin_top = 0x7f080129;
    public static final int feedback_edit_padding_bottom = 0x7f08012a;
    public static final int feedback_email_height = 0x7f08012b;
    public static final int feedback_email_margin_top = 0x7f08012c;
    public static final int feedback_toast_height = 0x7f08012d;
    public static final int feedback_txt_padding_bottom = 0x7f08012e;
    public static final int first_padding_top = 0x7f08012f;
    public static final int fix_all_width = 0x7f080130;
    /**
     * The alpha-named fields in this range are dimension IDs like the rest, 0x7f080131 through
     * 0x7f080137. What a caller receives depends on which Resources method it uses to read them.
     */
    public static final int highlight_alpha_material_colored = 0x7f080131;
    public static final int highlight_alpha_material_dark = 0x7f080132;
    public static final int highlight_alpha_material_light = 0x7f080133;
    public static final int hint_alpha_material_dark = 0x7f080134;
    public static final int hint_alpha_material_light = 0x7f080135;
    public static final int hint_pressed_alpha_material_dark = 0x7f080136;
    public static final int hint_pressed_alpha_material_light = 0x7f080137;
    public static final int horizontal_corner = 0x7f080138;
    public static final int ignore_item_delet_width = 0x7f080139;
    public static final int ignore_item_img_margin_left = 0x7f08013a;
    public static final int ignore_item_img_margin_top = 0x7f08013b;
    public static final int ignore_item_img_width = 0x7f08013c;
    public static final int ignore_item_title_margin_top = 0x7f08013d;
    public static final int ignore_item_txt_margin_top = 0x7f08013e;
    public static final int ignore_item_width = 0x7f08013f;
    /**
     * Per-frame and velocity names do not change how the ID works. These three are plain run IDs,
     * 0x7f080140 to 0x7f080142, and any scaling happens in whatever reads the resolved value.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080140;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080141;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f080142;
    public static final int junk_clean_button_height = 0x7f080143;
    public static final int junk_content_text_describe_marginLeft = 0x7f080144;
    public static final int junk_content_text_describe_marginTop = 0x7f080145;
    public static final int junk_content_text_found_marginLeft = 0x7f080146;
    public static final int junk_content_text_found_marginTop = 0x7f080147;
    public static final int junk_layout_height = 0x7f080148;
    public static final int junk_layout_width = 0x7f080149;
    public static final int junk_top_height = 0x7f08014a;
    public static final int junk_top_margin_left = 0x7f08014b;
    public static final int junk_top_paddingBottom = 0x7f08014c;
    public static final int junk_top_paddingTop = 0x7f08014d;
    public static final int left_margin = 0x7f08014e;
    public static final int list_main_text_size = 0x7f08014f;
    public static final int list_margin_left = 0x7f080150;
    public static final int list_margin_right = 0x7f080151;
    public static final int list_single_row_height = 0x7f080152;
    public static final int list_sub_text_size = 0x7f080153;
    public static final int magic_button_height = 0x7f080154;
    public static final int magic_button_height_shadow = 0x7f080155;
    public static final int magic_button_width = 0x7f080156;
    public static final int magic_button_width_shadow = 0x7f080157;
    public static final int main_bottom_des1 = 0x7f080158;
    public static final int main_bottom_des2 = 0x7f080159;
    public static final int main_bottom_des_tx_height = 0x7f08015a;
    public static final int main_bottom_height = 0x7f08015b;
    public static final int main_center_layout_margin_bottom = 0x7f08015c;
    public static final int main_center_magicbtn_height = 0x7f08015d;
    public static final int main_recommend_applock_height = 0x7f08015e;
    public static final int main_title_small_height = 0x7f08015f;
    public static final int main_title_text_size = 0x7f080160;
    public static final int navigation_width = 0x7f080161;
    public static final int notification_action_icon_size = 0x7f080162;
    public static final int notification_action_text_size = 0x7f080163;
    public static final int notification_big_circle_margin = 0x7f080164;
    /**
     * The notification fields mix low IDs with run IDs. This one is 0x7f08001d, the next two low
     * ones are 0x7f08001e and 0x7f08001f, and notification_right_side_padding_top is 0x7f08001a.
     * The rest of the block continues the run from 0x7f080162.
     */
    public static final int notification_content_margin_start = 0x7f08001d;
    public static final int notification_large_icon_height = 0x7f080165;
    public static final int notification_large_icon_width = 0x7f080166;
    public static final int notification_main_column_padding_top = 0x7f08001e;
    public static final int notification_media_narrow_margin = 0x7f08001f;
    public static final int notification_right_icon_size = 0x7f080167;
    public static final int notification_right_side_padding_top = 0x7f08001a;
    public static final int notification_small_icon_background_padding = 0x7f080168;
    public static final int notification_small_icon_size_as_large = 0x7f080169;
    public static final int notification_subtext_size = 0x7f08016a;
    public static final int notification_top_pad = 0x7f08016b;
    public static final int notification_top_pad_large_text = 0x7f08016c;
    /**
     * The four percent text sizes are separate resources, 0x7f08016d through 0x7f080170. A caller
     * switching between small, default and large must pass the matching ID each time.
     */
    public static final int percent_text_size = 0x7f08016d;
    public static final int percent_text_size_default = 0x7f08016e;
    public static final int percent_text_size_large = 0x7f08016f;
    public static final int percent_text_size_small = 0x7f080170;
    public static final int permission_img_margin_top = 0x7f080171;
    public static final int permission_img_width = 0x7f080172;
    public static final int permission_msg_margin_top = 0x7f080173;
    public static final int permission_opration_height = 0x7f080174;
    public static final int permission_opration_margin_bottom = 0x7f080175;
    public static final int permission_opration_margin_left = 0x7f080176;
    public static final int permission_opration_margin_top = 0x7f080177;
    public static final int permission_title_margin_top = 0x7f080178;
    public static final int pop_item_height = 0x7f080179;
    public static final int pop_item_text_size = 0x7f08017a;
    public static final int pop_item_width = 0x7f08017b;
    public static final int pop_padding_left = 0x7f08017c;
    public static final int pop_padding_top = 0x7f08017d;
    public static final int pop_position_y = 0x7f08017e;
    public static final int popup_height = 0x7f08017f;
    public static final int popup_width = 0x7f080180;
    public static final int preference_item_height = 0x7f080181;
    public static final int problem_item_height = 0x7f080182;
    public static final int problem_item_space = 0x7f080183;
    /**
     * Fields below this point follow the run without gaps until snap_navigation_padding_top. That
     * makes it easy to check a hand-edited value against its neighbours.
     */
    public static final int rect_round_default = 0x7f080184;
    public static final int recycler_item_shadow_border = 0x7f080185;
    public static final int result_des1_size = 0x7f080186;
    public static final int result_image_width = 0x7f080187;
    public static final int right_margin = 0x7f080188;
    public static final int risk_item_bottom_btn_height = 0x7f080189;
    public static final int risk_item_bottom_height = 0x7f08018a;
    public static final int risk_item_bottom_margin = 0x7f08018b;
    public static final int risk_item_bottom_padding = 0x7f08018c;
    public static final int risk_item_divider_height = 0x7f08018d;
    public static final int risk_item_divider_width = 0x7f08018e;
    public static final int risk_item_height = 0x7f08018f;
    public static final int risk_item_icon_height = 0x7f080190;
    public static final int risk_item_icon_width = 0x7f080191;
    public static final int risk_item_left_margin = 0x7f080192;
    public static final int risk_item_margin = 0x7f080193;
    public static final int risk_item_margin2 = 0x7f080194;
    public static final int risk_item_margin3 = 0x7f080195;
    public static final int risk_item_right_margin = 0x7f080196;
    public static final int risk_item_top_margin = 0x7f080197;
    public static final int risk_item_top_margin2 = 0x7f080198;
    public static final int risk_item_txt_top_margin = 0x7f080199;
    public static final int risk_iv_state_bottom = 0x7f08019a;
    public static final int risk_iv_state_height = 0x7f08019b;
    public static final int risk_iv_state_left = 0x7f08019c;
    public static final int risk_iv_state_right = 0x7f08019d;
    public static final int risk_iv_state_top = 0x7f08019e;
    public static final int risk_layout_margin = 0x7f08019f;
    public static final int risk_settings_item_height = 0x7f0801a0;
    public static final int risk_state_height = 0x7f0801a1;
    /**
     * round_width_default is 0x7f0801a2, directly after risk_state_height at 0x7f0801a1, which
     * shows the run crossing from one name prefix to the next without a gap.
     */
    public static final int round_width_default = 0x7f0801a2;
    public static final int scan_view_small_padding_left = 0x7f0801a3;
    public static final int scan_view_small_width = 0x7f0801a4;
    public static final int scanview_parent_height = 0x7f0801a5;
    public static final int scanview_parent_height_result = 0x7f0801a6;
    public static final int setting_bottom_menu_height = 0x7f0801a7;
    public static final int setting_bottom_menu_padding_bottom = 0x7f0801a8;
    public static final int setting_bottom_menu_padding_top = 0x7f0801a9;
    public static final int setting_content_text_marginBottom = 0x7f0801aa;
    public static final int setting_content_text_marginLeft = 0x7f0801ab;
    public static final int setting_content_text_marginRight = 0x7f0801ac;
    public static final int setting_content_text_marginTop = 0x7f0801ad;
    public static final int setting_layout_height = 0x7f0801ae;
    public static final int setting_layout_width = 0x7f0801af;
    public static final int setting_top_height = 0x7f0801b0;
    public static final int setting_top_margin_left = 0x7f0801b1;
    public static final int setting_top_text_margin_left = 0x7f0801b2;
    /**
     * snap_navigation_padding_top is the last low-group ID in the list, 0x7f08001c, sitting
     * between run IDs 0x7f0801b2 and 0x7f0801b3.
     */
    public static final int snap_navigation_padding_top = 0x7f08001c;
    public static final int splash_checkbox_margin_left = 0x7f0801b3;
    public static final int splash_checkbox_width = 0x7f0801b4;
    public static final int splash_coyright_margintop = 0x7f0801b5;
    public static final int splash_img_margin_top = 0x7f0801b6;
    public static final int splash_start_height = 0x7f0801b7;
    public static final int splash_start_width = 0x7f0801b8;
    public static final int splash_txt_margin_top = 0x7f0801b9;
    public static final int splash_user_margintop = 0x7f0801ba;
    /**
     * text_size, text_size_14 and text_size_16 are three distinct IDs, 0x7f0801bb to 0x7f0801bd.
     * Code that reads the plain name does not fall back to a numbered one.
     */
    public static final int text_size = 0x7f0801bb;
    public static final int text_size_14 = 0x7f0801bc;
    public static final int text_size_16 = 0x7f0801bd;
    public static final int titlebar_back_margin_left = 0x7f0801be;
    public static final int titlebar_height = 0x7f0801bf;
    public static final int titlebar_setting_margin_right = 0x7f0801c0;
    public static final int titlebar_title_textsize = 0x7f0801c1;
    public static final int top_margin = 0x7f0801c2;
    public static final int tv_show_fake_top_margin = 0x7f0801c3;
    public static final int uninstall_item_hight = 0x7f0801c4;
    public static final int uninstall_item_top = 0x7f0801c5;
    public static final int upgrade_margin_bottom = 0x7f0801c6;
    public static final int upgrade_net_error_width = 0x7f0801c7;
    public static final int upgrade_result_margin_bottom = 0x7f0801c8;
    public static final int upgrade_result_margin_top = 0x7f0801c9;
    /**
     * A field that is declared but never read still keeps its ID reserved. Removing it here
     * without removing the resource shifts nothing, because each ID is fixed by its own constant.
     */
    public static final int view_seat_height = 0x7f0801ca;
    public static final int virus_item_description_margin = 0x7f0801cb;
    public static final int virus_item_detail_margin = 0x7f0801cc;
    public static final int virus_item_height = 0x7f0801cd;
    public static final int webview_img_margin_top = 0x7f0801ce;
    public static final int webview_retry_height = 0x7f0801cf;
    public static final int webview_retry_margin_top = 0x7f0801d0;
    public static final int webview_retry_width = 0x7f0801d1;
    public static final int webview_solved_btn_margin_right = 0x7f0801d2;
    public static final int webview_solved_txt_drawable_padding = 0x7f0801d3;
    public static final int webview_solved_txt_margin_left = 0x7f0801d4;
    public static final int webview_solved_txt_margin_right = 0x7f0801d5;
    public static final int webview_solved_txt_padding_left = 0x7f0801d6;
    public static final int webview_txt_margin_top = 0x7f0801d7;
    public static final int window_setting_popup_right_margin = 0x7f0801d8;
    /**
     * The fields from here to the end are sorted as text, so y438 comes before y62. Their digits
     * are not read by any code.
     */
    public static final int y30 = 0x7f0801d9;
    public static final int y438 = 0x7f0801da;
    public static final int y62 = 0x7f0801db;
    /**
     * y69 holds the highest ID in the table, 0x7f0801dc. A new dimension added in the run would
     * take the next free number after it.
     */
    public static final int y69 = 0x7f0801dc;
}
