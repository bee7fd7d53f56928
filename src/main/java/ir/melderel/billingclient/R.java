package ir.melderel.billingclient;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static int text = 2131362345;
        public static int header_divider = 2131362066;
        public static int layout = 2131362094;
        public static int logo = 2131362111;
        public static int logo_type = 2131362112;
        public static int btnInstall = 2131361899;
    }

    public static final class color {
        private color() {}
        public static int logo_type_color = 2131099767;
    }

    public static final class layout {
        private layout() {}
        public static int activity = 2131558428;
        public static int dialog = 2131558446;
    }

    public static final class string {
        private string() {}
        public static int dialog_text = 2131820612;
        public static int dialog_botton_text = 2131820611;
        public static int error_browser_not_found = 2131820614;
    }

    public static final class style {
        private style() {}
        public static int Theme_Transparent = 2131886758;
    }

    public static final class dimen {
        private dimen() {}
        public static int bottom_dialog_horizontal_margin = 2131165266;
    }

    public static final class drawable {
        private drawable() {}
        public static int button_bg = 2131230861;
        public static int ic_logo_gradient = 2131230980;
        public static int payment_logo_type = 2131231069;
    }

    public static final class font {
        private font() {}
        public static int iransans = 2131296256;
    }
}
