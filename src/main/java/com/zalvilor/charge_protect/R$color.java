/*
 * Holds the integer identifiers of the app's color resources, one public static final int per
 * name. Android code passes these IDs to lookups such as Resources.getColor to get the actual
 * color. Every value follows the platform's 0xPPTTEEEE resource-ID layout. The top byte 0x7f is
 * the application package, the next byte 0x0c is a type byte shared by every field here, and the
 * low 16 bits are the entry index. Most fields are compile-time constants whose numbers are copied
 * into callers. Five are blank finals set in the static initializer at the end, so their values
 * are read at run time instead.
 */
package com.zalvilor.charge_protect;

/**
 * The class only carries static fields, and callers read them as R$color.name without creating an
 * instance. Being final, it cannot be subclassed. Each value must match the entry of the same name
 * in the packaged resource table. A lookup with a number that has no entry in that table throws
 * Resources.NotFoundException, and a number that belongs to another entry silently returns the
 * wrong color.
 */
public final class R$color {
    /**
     * These fields have constant-expression initializers, so javac copies the number into every
     * class that reads them rather than reading this field. A caller compiled against an older
     * copy of this class keeps the old number until it is recompiled. That means any renumbering
     * here only reaches callers that are rebuilt along with it.
     */
    public static final int FF6B6B6B = 0x7f0c0001;
    public static final int FFFF5256 = 0x7f0c0002;
    /**
     * A Java identifier cannot begin with a digit, which is why names whose text starts with a
     * digit carry a leading underscore, as here. Names starting with a letter, such as FF6B6B6B
     * above, need no prefix. The underscore is part of the field name, so callers must write
     * R$color._00C6A9 exactly.
     */
    public static final int _00C6A9 = 0x7f0c0003;
    public static final int _00E0BF = 0x7f0c0004;
    public static final int _00EFD7 = 0x7f0c0005;
    public static final int _08000000 = 0x7f0c0006;
    public static final int _0D94F5 = 0x7f0c0007;
    public static final int _197E7C = 0x7f0c0008;
    public static final int _2AAB8A = 0x7f0c0009;
    public static final int _39AFFF = 0x7f0c000a;
    public static final int _40C3C4 = 0x7f0c000b;
    public static final int _6DB1FE = 0x7f0c000c;
    public static final int _88D9DA = 0x7f0c000d;
    public static final int _99CFFF = 0x7f0c000e;
    public static final int _9AE5DA = 0x7f0c000f;
    public static final int _ABD2CF = 0x7f0c0010;
    public static final int _C7000000 = 0x7f0c0011;
    public static final int _D0E6FF = 0x7f0c0012;
    public static final int _D8D8D8 = 0x7f0c0013;
    public static final int _E0E0E0 = 0x7f0c0014;
    public static final int _FF30A7FF = 0x7f0c0015;
    public static final int _FF6DB1FE = 0x7f0c0016;
    public static final int _FF8EDE4F = 0x7f0c0017;
    public static final int _FFAAD2FF = 0x7f0c0018;
    public static final int _FFB436 = 0x7f0c0019;
    public static final int _FFC16BF7 = 0x7f0c001a;
    public static final int _FFCCF0AE = 0x7f0c001b;
    public static final int _FFCF74 = 0x7f0c001c;
    public static final int _FFE3BCFA = 0x7f0c001d;
    public static final int _FFFFA036 = 0x7f0c001e;
    public static final int _FFFFB436 = 0x7f0c001f;
    public static final int _FFFFC482 = 0x7f0c0020;
    public static final int _FFFFE8C8 = 0x7f0c0021;
    /**
     * Fields are declared in alphabetical order, not numeric order, so an ID cannot be inferred
     * from its neighbours. This abc_ run uses entries 0x7f0c012f (index 0x012f = 303) through
     * 0x7f0c0143. Yet abc_input_method_navigation_guard, a few lines below, is 0x7f0c0022, index
     * 34.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0c012f;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0c0130;
    public static final int abc_btn_colored_borderless_text_material = 0x7f0c0131;
    public static final int abc_btn_colored_text_material = 0x7f0c0132;
    public static final int abc_color_highlight_material = 0x7f0c0133;
    public static final int abc_hint_foreground_material_dark = 0x7f0c0134;
    public static final int abc_hint_foreground_material_light = 0x7f0c0135;
    /**
     * This entry sits far below the other abc_ values numerically: 0x7f0c0022 against 0x7f0c0134
     * for the line before. Copying a neighbour's number when adding a field would therefore point
     * at an unrelated color.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0c0022;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0c0136;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0c0137;
    public static final int abc_primary_text_material_dark = 0x7f0c0138;
    public static final int abc_primary_text_material_light = 0x7f0c0139;
    public static final int abc_search_url_text = 0x7f0c013a;
    public static final int abc_search_url_text_normal = 0x7f0c0023;
    public static final int abc_search_url_text_pressed = 0x7f0c0024;
    public static final int abc_search_url_text_selected = 0x7f0c0025;
    public static final int abc_secondary_text_material_dark = 0x7f0c013b;
    public static final int abc_secondary_text_material_light = 0x7f0c013c;
    public static final int abc_tint_btn_checkable = 0x7f0c013d;
    public static final int abc_tint_default = 0x7f0c013e;
    public static final int abc_tint_edittext = 0x7f0c013f;
    public static final int abc_tint_seek_thumb = 0x7f0c0140;
    public static final int abc_tint_spinner = 0x7f0c0141;
    public static final int abc_tint_switch_thumb = 0x7f0c0142;
    public static final int abc_tint_switch_track = 0x7f0c0143;
    public static final int about_agreement_txt_color = 0x7f0c0026;
    public static final int accent_material_dark = 0x7f0c0027;
    public static final int accent_material_light = 0x7f0c0028;
    public static final int ad_activity_bg = 0x7f0c0029;
    public static final int ad_colorAccent = 0x7f0c002a;
    public static final int ad_colorPrimary = 0x7f0c002b;
    public static final int ad_colorPrimaryDark = 0x7f0c002c;
    public static final int ad_install_btn_bg = 0x7f0c002d;
    public static final int ad_part_bg = 0x7f0c002e;
    public static final int background = 0x7f0c002f;
    public static final int background_color = 0x7f0c0030;
    public static final int background_floating_material_dark = 0x7f0c0031;
    public static final int background_floating_material_light = 0x7f0c0032;
    public static final int background_material_dark = 0x7f0c0033;
    public static final int background_material_light = 0x7f0c0034;
    public static final int black = 0x7f0c0035;
    public static final int black1 = 0x7f0c0036;
    public static final int black2 = 0x7f0c0037;
    public static final int black4 = 0x7f0c0038;
    public static final int black4d = 0x7f0c0039;
    public static final int black5 = 0x7f0c003a;
    public static final int black_54_translucent = 0x7f0c003b;
    public static final int black_8a = 0x7f0c003c;
    public static final int black_DE0 = 0x7f0c003d;
    public static final int blue = 0x7f0c003f;
    public static final int blue_boost = 0x7f0c0040;
    public static final int blue_light = 0x7f0c0041;
    public static final int booster_btn_color = 0x7f0c0042;
    public static final int bright_foreground_disabled_material_dark = 0x7f0c0043;
    public static final int bright_foreground_disabled_material_light = 0x7f0c0044;
    public static final int bright_foreground_inverse_material_dark = 0x7f0c0045;
    public static final int bright_foreground_inverse_material_light = 0x7f0c0046;
    public static final int bright_foreground_material_dark = 0x7f0c0047;
    public static final int bright_foreground_material_light = 0x7f0c0048;
    public static final int button_material_dark = 0x7f0c0049;
    public static final int button_material_light = 0x7f0c004a;
    /**
     * This is a blank final with no initializer, so it is not a constant variable. Java requires
     * it to be assigned exactly once, which happens in the static block below. Because it is not
     * constant, callers read the field at run time instead of embedding its number. For the same
     * reason it cannot serve as a case label in a switch, which requires a constant expression.
     */
    public static final int clean_ad_divider_line_color;
    public static final int colorAccent = 0x7f0c0051;
    public static final int colorPrimary = 0x7f0c0052;
    public static final int colorPrimaryDark = 0x7f0c0053;
    public static final int color_000000 = 0x7f0c0054;
    public static final int color_55ffffff = 0x7f0c0055;
    public static final int color_ff000000 = 0x7f0c0056;
    /**
     * The names in this group are split across two numeric ranges. The two names without a state
     * suffix use 0x7f0c0144 and 0x7f0c0145. The suffixed names use the 0x7f0c0057 to 0x7f0c005e
     * range. Adjacent declarations are therefore not adjacent IDs here either.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f0c0144;
    public static final int common_google_signin_btn_text_dark_default = 0x7f0c0057;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f0c0058;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0c0059;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0c005a;
    public static final int common_google_signin_btn_text_light = 0x7f0c0145;
    public static final int common_google_signin_btn_text_light_default = 0x7f0c005b;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f0c005c;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0c005d;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f0c005e;
    public static final int danger_center = 0x7f0c0065;
    public static final int danger_end = 0x7f0c0066;
    public static final int danger_shading = 0x7f0c0067;
    public static final int danger_start = 0x7f0c0068;
    public static final int deep_scan_bg = 0x7f0c0069;
    public static final int deep_scan_danger = 0x7f0c006a;
    public static final int deep_scan_safe = 0x7f0c006b;
    public static final int deep_view_white = 0x7f0c006c;
    public static final int delete_color = 0x7f0c006d;
    public static final int dialog_backgroud = 0x7f0c007d;
    public static final int dialog_btn_normal = 0x7f0c007e;
    public static final int dialog_btn_press = 0x7f0c007f;
    public static final int dialog_button_divider = 0x7f0c0080;
    public static final int dialog_text_color = 0x7f0c0081;
    public static final int dim_foreground_disabled_material_dark = 0x7f0c0083;
    public static final int dim_foreground_disabled_material_light = 0x7f0c0084;
    public static final int dim_foreground_material_dark = 0x7f0c0085;
    public static final int dim_foreground_material_light = 0x7f0c0086;
    public static final int e6e6e6 = 0x7f0c0087;
    public static final int eeeeee = 0x7f0c0088;
    public static final int empty_content_background = 0x7f0c0089;
    public static final int empty_content_text = 0x7f0c008a;
    public static final int f5f5f5 = 0x7f0c008b;
    public static final int feedback_toast_bg = 0x7f0c008f;
    /**
     * Like clean_ad_divider_line_color, this blank final gets its value, 0x7f0c0090, only when the
     * static initializer runs. Code that reads it always sees the assigned number, because Java
     * initializes the class before the first read of one of its non-constant static fields.
     */
    public static final int first_wave;
    public static final int foreground_material_dark = 0x7f0c0091;
    public static final int foreground_material_light = 0x7f0c0092;
    public static final int gray1 = 0x7f0c0094;
    public static final int gray2 = 0x7f0c0095;
    public static final int gray4 = 0x7f0c0096;
    public static final int gray6 = 0x7f0c0097;
    public static final int highlighted_text_material_dark = 0x7f0c0098;
    public static final int highlighted_text_material_light = 0x7f0c0099;
    public static final int ignored_empty_txt_color = 0x7f0c009a;
    public static final int install_title_color = 0x7f0c009b;
    public static final int install_virus_gray = 0x7f0c009c;
    public static final int install_virus_type = 0x7f0c009d;
    public static final int line_5a91ff = 0x7f0c009e;
    public static final int line_fdfefb = 0x7f0c009f;
    public static final int list_item_bg_normal = 0x7f0c00a0;
    public static final int list_item_bg_pressed = 0x7f0c00a1;
    public static final int list_main_text = 0x7f0c00a2;
    public static final int list_main_text_disabled = 0x7f0c00a3;
    public static final int list_sub_text = 0x7f0c00a4;
    public static final int list_view_divider = 0x7f0c00a5;
    public static final int main_content_background = 0x7f0c00a6;
    public static final int material_blue_grey_800 = 0x7f0c00a7;
    public static final int material_blue_grey_900 = 0x7f0c00a8;
    public static final int material_blue_grey_950 = 0x7f0c00a9;
    public static final int material_deep_teal_200 = 0x7f0c00aa;
    public static final int material_deep_teal_500 = 0x7f0c00ab;
    public static final int material_grey_100 = 0x7f0c00ac;
    public static final int material_grey_300 = 0x7f0c00ad;
    public static final int material_grey_50 = 0x7f0c00ae;
    public static final int material_grey_600 = 0x7f0c00af;
    public static final int material_grey_800 = 0x7f0c00b0;
    public static final int material_grey_850 = 0x7f0c00b1;
    public static final int material_grey_900 = 0x7f0c00b2;
    public static final int mobvista_bg_main = 0x7f0c00b4;
    public static final int mobvista_black = 0x7f0c00b5;
    public static final int mobvista_black_grid = 0x7f0c00b6;
    public static final int mobvista_black_light = 0x7f0c00b7;
    public static final int mobvista_gray = 0x7f0c00b8;
    public static final int mobvista_green = 0x7f0c00b9;
    public static final int mobvista_indicator_underline = 0x7f0c00ba;
    public static final int mobvista_layer_text = 0x7f0c00bb;
    public static final int mobvista_selected = 0x7f0c00bc;
    public static final int mobvista_tab_text = 0x7f0c00bd;
    public static final int mobvista_white = 0x7f0c00be;
    /**
     * This field holds the lowest entry index in the class, 0x0000, yet the full value 0x7f0c0000
     * is still non-zero because of the package and type bytes. That matters because 0 is the
     * platform's null resource ID. No field here equals 0, so a 0 seen by a caller never names one
     * of these colors.
     */
    public static final int notification_action_color_filter = 0x7f0c0000;
    public static final int notification_icon_bg_color = 0x7f0c00bf;
    public static final int notification_material_background_media_default_color = 0x7f0c00c0;
    public static final int orange = 0x7f0c00c1;
    public static final int popup_background = 0x7f0c00c3;
    public static final int popup_background_pressed = 0x7f0c00c4;
    public static final int popup_item_txt_color = 0x7f0c00c5;
    public static final int primary_dark_material_dark = 0x7f0c00c6;
    public static final int primary_dark_material_light = 0x7f0c00c7;
    public static final int primary_material_dark = 0x7f0c00c8;
    public static final int primary_material_light = 0x7f0c00c9;
    public static final int primary_text_default_material_dark = 0x7f0c00ca;
    public static final int primary_text_default_material_light = 0x7f0c00cb;
    public static final int primary_text_disabled_material_dark = 0x7f0c00cc;
    public static final int primary_text_disabled_material_light = 0x7f0c00cd;
    public static final int red = 0x7f0c00ce;
    public static final int repair_button_default = 0x7f0c00d0;
    public static final int repair_button_pressed = 0x7f0c00d1;
    public static final int ripple_material_dark = 0x7f0c00d8;
    public static final int ripple_material_light = 0x7f0c00d9;
    public static final int risk_btn_repair_Color = 0x7f0c00da;
    public static final int risk_center = 0x7f0c00db;
    public static final int risk_end = 0x7f0c00dd;
    public static final int risk_item_black = 0x7f0c00df;
    public static final int risk_item_blue = 0x7f0c00e0;
    public static final int risk_item_bottom_Color = 0x7f0c00e1;
    public static final int risk_item_divider = 0x7f0c00e2;
    public static final int risk_item_endColor = 0x7f0c00e3;
    public static final int risk_item_gray = 0x7f0c00e4;
    public static final int risk_item_gray10 = 0x7f0c00e5;
    public static final int risk_item_gray16 = 0x7f0c00e6;
    public static final int risk_item_gray8 = 0x7f0c00e7;
    public static final int risk_item_gray_ignore = 0x7f0c00e8;
    public static final int risk_item_gray_ignore_38 = 0x7f0c00e9;
    public static final int risk_item_half_red = 0x7f0c00ea;
    public static final int risk_item_orange = 0x7f0c00eb;
    public static final int risk_item_press_bg = 0x7f0c00ec;
    public static final int risk_item_red = 0x7f0c00ed;
    public static final int risk_item_red_stoke = 0x7f0c00ee;
    public static final int risk_item_startColor = 0x7f0c00ef;
    public static final int risk_item_stroke = 0x7f0c00f0;
    public static final int risk_item_white_bg = 0x7f0c00f1;
    public static final int risk_list_bg = 0x7f0c00f2;
    public static final int risk_shading = 0x7f0c00f3;
    public static final int risk_start = 0x7f0c00f4;
    public static final int safe_center = 0x7f0c00f6;
    public static final int safe_end = 0x7f0c00f8;
    public static final int safe_shading = 0x7f0c00fa;
    public static final int safe_start = 0x7f0c00fb;
    public static final int scan_clean_result_bg = 0x7f0c00fd;
    public static final int scan_result_clean_color = 0x7f0c00fe;
    public static final int scan_result_junk_color = 0x7f0c00ff;
    public static final int scan_result_privacy_color = 0x7f0c0100;
    public static final int scan_result_risk_color = 0x7f0c0101;
    public static final int score_button_bg = 0x7f0c0102;
    /**
     * Another blank final assigned in the static block, with value 0x7f0c0103 (index 259). Its
     * number can change in this class without recompiling the classes that read it, unlike the
     * constant fields around it.
     */
    public static final int second_wave;
    public static final int secondary_text_default_material_dark = 0x7f0c0104;
    public static final int secondary_text_default_material_light = 0x7f0c0105;
    public static final int secondary_text_disabled_material_dark = 0x7f0c0106;
    public static final int secondary_text_disabled_material_light = 0x7f0c0107;
    public static final int splash_color = 0x7f0c0110;
    public static final int splash_start_pressed_color = 0x7f0c0111;
    public static final int stroke_blue = 0x7f0c0112;
    public static final int stroke_red = 0x7f0c0113;
    public static final int stroke_yellow = 0x7f0c0114;
    public static final int sub_item_button_text_normal = 0x7f0c0115;
    public static final int sub_item_button_text_pressed = 0x7f0c0116;
    public static final int sub_item_divider = 0x7f0c0117;
    public static final int sub_item_title_text = 0x7f0c0118;
    public static final int switch_thumb_disabled_material_dark = 0x7f0c0119;
    public static final int switch_thumb_disabled_material_light = 0x7f0c011a;
    /**
     * The switch_thumb_material_dark and _light pair, 0x7f0c0148 and 0x7f0c0149, are the two
     * highest IDs in the class. Entry indexes shown here span 0x0000 to 0x0149, that is 0 to 329.
     * The two switch_thumb_normal entries below fall back to 0x7f0c011b and 0x7f0c011c.
     */
    public static final int switch_thumb_material_dark = 0x7f0c0148;
    public static final int switch_thumb_material_light = 0x7f0c0149;
    public static final int switch_thumb_normal_material_dark = 0x7f0c011b;
    public static final int switch_thumb_normal_material_light = 0x7f0c011c;
    public static final int task_description_bg = 0x7f0c011d;
    /**
     * This blank final is set to 0x7f0c011e in the static block, between task_description_bg
     * (0x7f0c011d) and transparent_background (0x7f0c011f). It is read at run time like the other
     * four blank finals.
     */
    public static final int transparent;
    public static final int transparent_background = 0x7f0c011f;
    public static final int url_content_promp = 0x7f0c0120;
    public static final int url_dialog_color = 0x7f0c0121;
    public static final int url_taking = 0x7f0c0122;
    public static final int wave_bg_bottom = 0x7f0c0123;
    public static final int wave_bg_top = 0x7f0c0124;
    public static final int while_70_translucent = 0x7f0c0125;
    /**
     * Set to 0x7f0c0126 in the static block. It falls between while_70_translucent at 0x7f0c0125
     * and white54 at 0x7f0c0127. Because it is not a constant variable, a switch on a color ID
     * cannot use R$color.white as a case label.
     */
    public static final int white;
    public static final int white54 = 0x7f0c0127;
    public static final int white60 = 0x7f0c0128;
    public static final int white80 = 0x7f0c0129;
    public static final int white_54_translucent = 0x7f0c012a;
    public static final int wifi_result_card_button = 0x7f0c012c;
    public static final int wifi_result_risk_bg = 0x7f0c012d;
    public static final int wifi_result_safe_bg = 0x7f0c012e;

    static {
        // The static initializer runs once, when the class is first initialized, and assigns each
        // of the five blank finals exactly once. Removing any of these lines is a compile error,
        // since a blank static final must be definitely assigned by the end of static
        // initialization. Assigning one twice fails to compile for the same reason. Moving a
        // field's value from here into its declaration would turn it into an inlined constant,
        // with the recompilation rule that applies to the other fields.
        clean_ad_divider_line_color = 0x7f0c0050;
        first_wave = 0x7f0c0090;
        second_wave = 0x7f0c0103;
        transparent = 0x7f0c011e;
        // This is the last of the five run-time assignments. Every other field in the class
        // already has its value as a constant, so this block is the only code that runs when
        // R$color is initialized.
        white = 0x7f0c0126;
    }
}
