package ir.tapsell.mediation;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int bg_rounded_corners = 2131230849;
        public static int bg_rounded_corners_green = 2131230850;
        public static int bg_rounded_corners_stroke = 2131230851;
        public static int bg_rounded_corners_top = 2131230852;
        public static int logo_gdpr_tapsell = 2131230996;

        private drawable() {
        }
    }

    public static final class id {
        public static int imgLogo = 2131362081;
        public static int rvContent = 2131362243;
        public static int rvHeader = 2131362244;
        public static int tapsell_native_ad_cta = 2131362326;
        public static int tapsell_native_ad_description = 2131362327;
        public static int tapsell_native_ad_logo = 2131362328;
        public static int tapsell_native_ad_media = 2131362329;
        public static int tapsell_native_ad_sponsored = 2131362330;
        public static int tapsell_native_ad_title = 2131362331;
        public static int tvDescription = 2131362382;
        public static int tvLink = 2131362383;
        public static int tvNo = 2131362384;
        public static int tvTitle = 2131362385;
        public static int tvYes = 2131362386;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_user_consent = 2131558447;
        public static int native_ad_template = 2131558511;

        private layout() {
        }
    }

    public static final class string {
        public static int description_link = 2131820610;
        public static int gdpr_description = 2131820672;
        public static int gdpr_no_see_ads_that_are_less_relevant = 2131820673;
        public static int gdpr_see_more = 2131820674;
        public static int gdpr_title = 2131820675;
        public static int gdpr_yes_continue_to_see_relevant_ads = 2131820676;
        public static int tapsell_string = 2131820796;

        private string() {
        }
    }
}
