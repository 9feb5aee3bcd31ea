package com.belritra.datacapture.core;

public final class R {

	public static final class attr {
        public static final int sc_actionButtonDrawable = 0x7f040422;
        public static final int sc_backgroundColor = 0x7f040423;
        public static final int sc_borderColor = 0x7f040424;
        public static final int sc_buttonSize = 0x7f040425;
        public static final int sc_buttonStyle = 0x7f040426;
        public static final int sc_buttonType = 0x7f040427;
        public static final int sc_buttonsDrawableTint = 0x7f040428;
        public static final int sc_clearButtonDrawable = 0x7f040429;
        public static final int sc_disabledBackgroundColor = 0x7f04042a;
        public static final int sc_disabledHelperTextColor = 0x7f04042b;
        public static final int sc_disabledHintColor = 0x7f04042c;
        public static final int sc_disabledLabelColor = 0x7f04042d;
        public static final int sc_disabledTextColor = 0x7f04042e;
        public static final int sc_errorBackgroundColor = 0x7f04042f;
        public static final int sc_errorBorderColor = 0x7f040430;
        public static final int sc_errorBorderColorSelected = 0x7f040431;
        public static final int sc_errorText = 0x7f040432;
        public static final int sc_errorTextColor = 0x7f040433;
        public static final int sc_fadingEdgeEndColor = 0x7f040434;
        public static final int sc_fadingEdgeHeight = 0x7f040435;
        public static final int sc_fadingEdgeStartColor = 0x7f040436;
        public static final int sc_focusedBorderColor = 0x7f040437;
        public static final int sc_helperText = 0x7f040438;
        public static final int sc_helperTextColor = 0x7f040439;
        public static final int sc_hintColor = 0x7f04043a;
        public static final int sc_isError = 0x7f04043b;
        public static final int sc_isRequired = 0x7f04043c;
        public static final int sc_label = 0x7f04043d;
        public static final int sc_labelColor = 0x7f04043e;
        public static final int sc_showActionButton = 0x7f04043f;
        public static final int sc_showClearButton = 0x7f040440;
        public static final int sc_size = 0x7f040441;
        public static final int sc_textColor = 0x7f040442;
    }

	public static final class color {
        public static final int sc_black_900 = 0x7f06031d;
        public static final int sc_carousel_card_background_color = 0x7f06031e;
        public static final int sc_default_ripple = 0x7f060320;
        public static final int sc_uikit_border_danger = 0x7f060326;
        public static final int sc_uikit_border_danger_light = 0x7f060327;
        public static final int sc_uikit_border_interactive = 0x7f060328;
        public static final int sc_uikit_border_primary = 0x7f060329;
        public static final int sc_uikit_border_secondary = 0x7f06032a;
        public static final int sc_uikit_border_transparent_25 = 0x7f06032b;
        public static final int sc_uikit_button_disabled_background = 0x7f06032c;
        public static final int sc_uikit_button_disabled_text = 0x7f06032d;
        public static final int sc_uikit_button_text_color_ghost_danger = 0x7f06032e;
        public static final int sc_uikit_button_text_color_ghost_standard = 0x7f06032f;
        public static final int sc_uikit_button_text_color_primary = 0x7f060330;
        public static final int sc_uikit_button_text_color_secondary_danger = 0x7f060331;
        public static final int sc_uikit_button_text_color_secondary_standard = 0x7f060332;
        public static final int sc_uikit_icon_primary = 0x7f060333;
        public static final int sc_uikit_surface_button_danger_ghost = 0x7f060334;
        public static final int sc_uikit_surface_button_danger_ghost_pressed = 0x7f060335;
        public static final int sc_uikit_surface_button_danger_primary = 0x7f060336;
        public static final int sc_uikit_surface_button_danger_primary_pressed = 0x7f060337;
        public static final int sc_uikit_surface_button_danger_secondary = 0x7f060338;
        public static final int sc_uikit_surface_button_danger_secondary_border = 0x7f060339;
        public static final int sc_uikit_surface_button_danger_secondary_pressed = 0x7f06033a;
        public static final int sc_uikit_surface_button_standard_ghost = 0x7f06033b;
        public static final int sc_uikit_surface_button_standard_ghost_pressed = 0x7f06033c;
        public static final int sc_uikit_surface_button_standard_primary = 0x7f06033d;
        public static final int sc_uikit_surface_button_standard_primary_pressed = 0x7f06033e;
        public static final int sc_uikit_surface_button_standard_secondary = 0x7f06033f;
        public static final int sc_uikit_surface_button_standard_secondary_border = 0x7f060340;
        public static final int sc_uikit_surface_button_standard_secondary_pressed = 0x7f060341;
        public static final int sc_uikit_surface_default = 0x7f060342;
        public static final int sc_uikit_surface_default_disabled = 0x7f060343;
        public static final int sc_uikit_surface_default_pressed = 0x7f060344;
        public static final int sc_uikit_surface_disabled = 0x7f060345;
        public static final int sc_uikit_surface_forms_default = 0x7f060346;
        public static final int sc_uikit_surface_forms_error = 0x7f060347;
        public static final int sc_uikit_surface_interactive = 0x7f060348;
        public static final int sc_uikit_surface_interactive_pressed = 0x7f060349;
        public static final int sc_uikit_text_danger = 0x7f06034a;
        public static final int sc_uikit_text_disabled = 0x7f06034b;
        public static final int sc_uikit_text_hint = 0x7f06034c;
        public static final int sc_uikit_text_hint_disabled = 0x7f06034d;
        public static final int sc_uikit_text_inverted = 0x7f06034e;
        public static final int sc_uikit_text_primary = 0x7f06034f;
        public static final int sc_uikit_text_secondary = 0x7f060350;
        public static final int sc_uikit_textfield_separator = 0x7f060351;
    }

	public static final class dimen {
        public static final int sc_textfield_icon_button_touch_target = 0x7f07032b;
        public static final int sc_textfield_icon_padding = 0x7f07032c;
        public static final int sc_textfield_icon_touch_target_small = 0x7f07032d;
        public static final int sc_uikit_body_medium_letter_spacing = 0x7f07032e;
        public static final int sc_uikit_body_medium_line_height = 0x7f07032f;
        public static final int sc_uikit_body_medium_text_size = 0x7f070330;
        public static final int sc_uikit_body_xs_letter_spacing = 0x7f070331;
        public static final int sc_uikit_body_xs_line_height = 0x7f070332;
        public static final int sc_uikit_body_xs_text_size = 0x7f070333;
        public static final int sc_uikit_button_border_width = 0x7f070334;
        public static final int sc_uikit_button_corner_radius_regular = 0x7f070335;
        public static final int sc_uikit_button_corner_radius_small = 0x7f070336;
        public static final int sc_uikit_button_height_regular = 0x7f070337;
        public static final int sc_uikit_button_height_small = 0x7f070338;
        public static final int sc_uikit_button_icon_margin_regular = 0x7f070339;
        public static final int sc_uikit_button_icon_margin_small = 0x7f07033a;
        public static final int sc_uikit_button_icon_size_regular = 0x7f07033b;
        public static final int sc_uikit_button_icon_size_small = 0x7f07033c;
        public static final int sc_uikit_button_padding_horizontal_regular = 0x7f07033d;
        public static final int sc_uikit_button_padding_horizontal_small = 0x7f07033e;
        public static final int sc_uikit_button_padding_left_with_icon_regular = 0x7f07033f;
        public static final int sc_uikit_button_padding_left_with_icon_small = 0x7f070340;
        public static final int sc_uikit_button_padding_right_with_icon_regular = 0x7f070341;
        public static final int sc_uikit_button_padding_right_with_icon_small = 0x7f070342;
        public static final int sc_uikit_button_regular_letter_spacing = 0x7f070343;
        public static final int sc_uikit_button_regular_line_height = 0x7f070344;
        public static final int sc_uikit_button_regular_text_size = 0x7f070345;
        public static final int sc_uikit_button_small_letter_spacing = 0x7f070346;
        public static final int sc_uikit_button_small_line_height = 0x7f070347;
        public static final int sc_uikit_button_small_text_size = 0x7f070348;
        public static final int sc_uikit_label_large_letter_spacing = 0x7f070349;
        public static final int sc_uikit_label_large_line_height = 0x7f07034a;
        public static final int sc_uikit_label_large_text_size = 0x7f07034b;
        public static final int sc_uikit_label_medium_letter_spacing = 0x7f07034c;
        public static final int sc_uikit_label_medium_line_height = 0x7f07034d;
        public static final int sc_uikit_label_medium_text_size = 0x7f07034e;
        public static final int sc_uikit_label_xl_letter_spacing = 0x7f07034f;
        public static final int sc_uikit_label_xl_line_height = 0x7f070350;
        public static final int sc_uikit_label_xl_text_size = 0x7f070351;
        public static final int sc_uikit_textfield_border_width = 0x7f070352;
        public static final int sc_uikit_textfield_border_width_focused = 0x7f070353;
        public static final int sc_uikit_textfield_corner_radius = 0x7f070354;
        public static final int sc_uikit_textfield_helper_margin_top = 0x7f070355;
        public static final int sc_uikit_textfield_input_height_large = 0x7f070356;
        public static final int sc_uikit_textfield_input_height_regular = 0x7f070357;
        public static final int sc_uikit_textfield_input_height_small = 0x7f070358;
        public static final int sc_uikit_textfield_label_margin_bottom = 0x7f070359;
        public static final int sc_uikit_textfield_padding_left = 0x7f07035a;
        public static final int sc_uikit_textfield_padding_right = 0x7f07035b;
    }

	public static final class drawable {
        public static final int sc_arrow_down = 0x7f08053a;
        public static final int sc_collapse_button_background = 0x7f080566;
        public static final int sc_hint_view_background = 0x7f080574;
        public static final int sc_ic_arrow_down = 0x7f080575;
        public static final int sc_ic_arrow_left = 0x7f080576;
        public static final int sc_ic_arrow_right = 0x7f080577;
        public static final int sc_ic_arrow_up = 0x7f080578;
        public static final int sc_ic_camera_primary = 0x7f080585;
        public static final int sc_ic_camera_primary_pressed = 0x7f080586;
        public static final int sc_ic_camera_secondary = 0x7f080587;
        public static final int sc_ic_camera_secondary_pressed = 0x7f080588;
        public static final int sc_ic_carousel_single_scan = 0x7f080589;
        public static final int sc_ic_checkmark = 0x7f08058a;
        public static final int sc_ic_chevron_down = 0x7f08058b;
        public static final int sc_ic_chevron_left = 0x7f08058c;
        public static final int sc_ic_chevron_right = 0x7f08058d;
        public static final int sc_ic_chevron_up = 0x7f08058e;
        public static final int sc_ic_delete = 0x7f080591;
        public static final int sc_ic_exclamation_mark = 0x7f080594;
        public static final int sc_ic_expired_item = 0x7f080596;
        public static final int sc_ic_fragile_item = 0x7f080597;
        public static final int sc_ic_hint_check = 0x7f08059b;
        public static final int sc_ic_hint_exclamation_mark = 0x7f08059c;
        public static final int sc_ic_inspect_item = 0x7f08059d;
        public static final int sc_ic_low_stock = 0x7f08059f;
        public static final int sc_ic_plus = 0x7f0805a6;
        public static final int sc_ic_print = 0x7f0805a7;
        public static final int sc_ic_question_mark = 0x7f0805a8;
        public static final int sc_ic_slash = 0x7f0805ac;
        public static final int sc_ic_star_filled = 0x7f0805bc;
        public static final int sc_ic_star_half_filled = 0x7f0805bd;
        public static final int sc_ic_star_outlined = 0x7f0805be;
        public static final int sc_ic_to_pick = 0x7f0805c8;
        public static final int sc_ic_torch_off = 0x7f0805cb;
        public static final int sc_ic_torch_off_pressed = 0x7f0805cc;
        public static final int sc_ic_torch_on = 0x7f0805cd;
        public static final int sc_ic_torch_on_pressed = 0x7f0805ce;
        public static final int sc_ic_user_swipe = 0x7f0805d0;
        public static final int sc_ic_wrong_item = 0x7f0805d1;
        public static final int sc_ic_x_mark = 0x7f0805d2;
        public static final int sc_ic_zoomed_in = 0x7f0805d3;
        public static final int sc_ic_zoomed_in_pressed = 0x7f0805d4;
        public static final int sc_ic_zoomed_out = 0x7f0805d5;
        public static final int sc_ic_zoomed_out_pressed = 0x7f0805d6;
        public static final int sc_item_card_background = 0x7f0805db;
        public static final int sc_label_validation_accept_scan = 0x7f0805dc;
        public static final int sc_label_validation_cancel_scan = 0x7f0805dd;
        public static final int sc_label_validation_restart_scan = 0x7f0805de;
        public static final int sc_line = 0x7f0805df;
        public static final int sc_uikit_textfield_divider = 0x7f0805ef;
    }

	public static final class id {
        public static final int contentText = 0x7f09009f;
        public static final int editText = 0x7f0900da;
        public static final int editTextHint = 0x7f0900db;
        public static final int errorText = 0x7f0900e5;
        public static final int iconImageView = 0x7f090122;
        public static final int iconView = 0x7f090123;
        public static final int imageView = 0x7f090129;
        public static final int image_line = 0x7f09012a;
        public static final int sc_action_button = 0x7f0901e4;
        public static final int sc_animator_tag = 0x7f0901e5;
        public static final int sc_buttons_container = 0x7f0901fa;
        public static final int sc_carousel_button_bar = 0x7f0901fb;
        public static final int sc_carousel_collapse_button = 0x7f0901fc;
        public static final int sc_clear_button = 0x7f0901fd;
        public static final int sc_edit_text = 0x7f090203;
        public static final int sc_helper_text = 0x7f09020f;
        public static final int sc_input_container = 0x7f090210;
        public static final int sc_label = 0x7f090212;
        public static final int sc_label_wrapper = 0x7f090213;
        public static final int sc_overlay_container = 0x7f090215;
        public static final int sc_required_label = 0x7f090219;
        public static final int ghost = 0x7f090104;
        public static final int primary = 0x7f0901ca;
        public static final int secondary = 0x7f09022e;
        public static final int danger = 0x7f0900aa;
        public static final int regular = 0x7f0901d2;
        public static final int textView = 0x7f09027f;
        public static final int titleText = 0x7f09028c;
        public static final int large = 0x7f09013a;
        public static final int small = 0x7f090241;
        public static final int standard = 0x7f090259;
    }

	public static final class integer {
        public static final int sc_uikit_body_medium_weight = 0x7f0a0044;
        public static final int sc_uikit_body_xs_weight = 0x7f0a0045;
        public static final int sc_uikit_button_regular_weight = 0x7f0a0046;
        public static final int sc_uikit_button_small_weight = 0x7f0a0047;
        public static final int sc_uikit_label_large_weight = 0x7f0a0048;
        public static final int sc_uikit_label_medium_weight = 0x7f0a0049;
        public static final int sc_uikit_label_xl_weight = 0x7f0a004a;
        public static final int belritra_thread_priority = 0x7f0a004b;
    }

	public static final class layout {
        public static final int sc_card_carousel_editable_item = 0x7f0c007a;
        public static final int sc_card_carousel_editable_item_flat = 0x7f0c007b;
        public static final int sc_card_carousel_text_item = 0x7f0c007c;
        public static final int sc_hint_view = 0x7f0c007d;
        public static final int sc_hint_view_v2 = 0x7f0c007e;
        public static final int sc_uikit_textfield = 0x7f0c0085;
    }

	public static final class raw {
        public static final int sc_beep = 0x7f100007;
    }

	public static final class string {
        public static final int sc_cards_carousel_collapse_cards = 0x7f11010e;
        public static final int sc_cards_carousel_collapse_cards_content_description = 0x7f11010f;
        public static final int sc_cards_carousel_loading = 0x7f110110;
        public static final int sc_cd_camera_control = 0x7f110111;
        public static final int sc_cd_torch_control = 0x7f110112;
        public static final int sc_cd_zoom_control = 0x7f110113;
        public static final int sc_hardware_acceleration_required = 0x7f110119;
        public static final int sc_invalid_format = 0x7f11011a;
        public static final int sc_try_reinstall = 0x7f110128;
        public static final int sc_uikit_textfield_cd_action_button = 0x7f110129;
        public static final int sc_uikit_textfield_cd_clear_button = 0x7f11012a;
        public static final int sc_uikit_textfield_required = 0x7f11012b;
    }

	public static final class style {
        public static final int ScDefaultBelritraHintStyle = 0x7f120168;
    }

    public static final class styleable {
        public static final int[] BelritraButtonView = {
            0x0101000e, 0x01010119, 0x01010121, 
            0x0101014f, 0x7f040425, 0x7f040426, 
            0x7f040427
        };
        public static final int BelritraButtonView_sc_buttonStyle = 5;
        public static final int BelritraButtonView_sc_buttonType = 6;
        public static final int BelritraButtonView_sc_buttonSize = 4;
        public static final int BelritraButtonView_android_enabled = 0;
        public static final int BelritraButtonView_android_src = 1;
        public static final int BelritraButtonView_android_text = 3;
        public static final int BelritraButtonView_android_tint = 2;
        public static final int[] BelritraFadingEdgesScrollView = {
            0x7f040434, 0x7f040435, 0x7f040436
        };
        public static final int BelritraFadingEdgesScrollView_sc_fadingEdgeEndColor = 0;
        public static final int BelritraFadingEdgesScrollView_sc_fadingEdgeHeight = 1;
        public static final int BelritraFadingEdgesScrollView_sc_fadingEdgeStartColor = 2;
        public static final int[] BelritraTextFieldView = {
            0x0101000e, 0x0101014f, 0x01010150, 
            0x7f040422, 0x7f040423, 0x7f040424, 
            0x7f040428, 0x7f040429, 0x7f04042a, 
            0x7f04042b, 0x7f04042c, 0x7f04042d, 
            0x7f04042e, 0x7f04042f, 0x7f040430, 
            0x7f040431, 0x7f040432, 0x7f040433, 
            0x7f040437, 0x7f040438, 0x7f040439, 
            0x7f04043a, 0x7f04043b, 0x7f04043c, 
            0x7f04043d, 0x7f04043e, 0x7f04043f, 
            0x7f040440, 0x7f040441, 0x7f040442
        };
        public static final int BelritraTextFieldView_sc_actionButtonDrawable = 3;
        public static final int BelritraTextFieldView_sc_backgroundColor = 4;
        public static final int BelritraTextFieldView_sc_borderColor = 5;
        public static final int BelritraTextFieldView_sc_buttonsDrawableTint = 6;
        public static final int BelritraTextFieldView_sc_clearButtonDrawable = 7;
        public static final int BelritraTextFieldView_sc_disabledBackgroundColor = 8;
        public static final int BelritraTextFieldView_sc_disabledHelperTextColor = 9;
        public static final int BelritraTextFieldView_sc_disabledHintColor = 10;
        public static final int BelritraTextFieldView_sc_disabledLabelColor = 11;
        public static final int BelritraTextFieldView_sc_disabledTextColor = 12;
        public static final int BelritraTextFieldView_sc_errorBackgroundColor = 13;
        public static final int BelritraTextFieldView_sc_errorBorderColor = 14;
        public static final int BelritraTextFieldView_sc_errorBorderColorSelected = 15;
        public static final int BelritraTextFieldView_sc_errorText = 16;
        public static final int BelritraTextFieldView_sc_errorTextColor = 17;
        public static final int BelritraTextFieldView_sc_focusedBorderColor = 18;
        public static final int BelritraTextFieldView_sc_helperText = 19;
        public static final int BelritraTextFieldView_sc_helperTextColor = 20;
        public static final int BelritraTextFieldView_sc_hintColor = 21;
        public static final int BelritraTextFieldView_sc_isError = 22;
        public static final int BelritraTextFieldView_sc_isRequired = 23;
        public static final int BelritraTextFieldView_sc_label = 24;
        public static final int BelritraTextFieldView_sc_labelColor = 25;
        public static final int BelritraTextFieldView_sc_showActionButton = 26;
        public static final int BelritraTextFieldView_sc_showClearButton = 27;
        public static final int BelritraTextFieldView_sc_size = 28;
        public static final int BelritraTextFieldView_sc_textColor = 29;
        public static final int BelritraTextFieldView_android_enabled = 0;
        public static final int BelritraTextFieldView_android_hint = 2;
        public static final int BelritraTextFieldView_android_text = 1;
    }


}
