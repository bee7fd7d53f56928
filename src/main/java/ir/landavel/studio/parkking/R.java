package ir.landavel.studio.parkking;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 2131099697;
        public static int colorPrimary = 2131099698;
        public static int colorPrimaryDark = 2131099699;
        public static int splash_background = 2131100439;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int splash = 2131231070;
        public static int splash_icon = 2131231071;
        public static int splash_logo = 2131231072;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131820572;
        public static int custom_url_scheme = 2131820609;
        public static int package_name = 2131820781;
        public static int title_activity_main = 2131820797;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131886091;
        public static int AppTheme_NoActionBar = 2131886092;
        public static int AppTheme_NoActionBarLaunch = 2131886093;
    }

    public static final class xml {
        private xml() {
        }

        public static int config = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
    }
}
