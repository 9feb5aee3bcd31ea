package com.belritra.datacapture.id;

public final class R {

    public static final class color {
        public static final int sc_dark_text_color = 2131100447;
    }

    public static final class dimen {
        public static final int sc_button_border_width = 2131165991;
        public static final int sc_button_corner_radius = 2131165992;
    }

    public static final class drawable {
        public static final int sc_button_filled_background = 2131232084;
        public static final int sc_button_outlined_background = 2131232087;
        public static final int sc_ic_error = 2131232147;
    }

    public static final class id {
        public static final int cancel_button = 2131296386;
        public static final int container = 2131296412;
        public static final int loader = 2131296581;
        public static final int primary_button = 2131296715;
        public static final int title = 2131296906;
    }

    public static final class layout {
        public static final int sc_id_mdoc_scanning_bluetooth_view = 2131492991;
        public static final int sc_id_mdoc_scanning_loading_view = 2131492992;
        public static final int sc_id_mdoc_scanning_view = 2131492993;
    }

    public static final class raw {
        public static final int sc_id_captured = 2131755016;
        public static final int sc_id_rejected = 2131755017;
    }

    public static final class string {
        public static final int sc_cancel_action = 2131820813;
        public static final int sc_enable_bluetooth_action = 2131820821;
        public static final int sc_establishing_connection = 2131820822;
        public static final int sc_grant_permissions_action = 2131820824;
        public static final int sc_iso_mdl_bluetooth_requirement_message = 2131820827;
        public static final int sc_iso_mdl_bluetooth_requirement_title = 2131820828;
    }

    public static final class style {
        public static final int sc_Button = 2131887234;
        public static final int sc_ButtonBase = 2131887239;
        public static final int sc_Button_Filled = 2131887235;
        public static final int sc_Button_Outlined = 2131887237;
        public static final int sc_Message = 2131887242;
        public static final int sc_Title = 2131887243;
    }
}
