package ir.tapsell.mediation.adapter.legacy;

public final class R {
    private R() {}

    public static final class id {
        public static int legacy_native_ad_banner = 2131362098;
        public static int legacy_native_ad_cta = 2131362099;
        public static int legacy_native_ad_description = 2131362100;
        public static int legacy_native_ad_logo = 2131362101;
        public static int legacy_native_ad_sponsored = 2131362102;
        public static int legacy_native_ad_title = 2131362103;
        public static int legacy_native_ad_video = 2131362104;

        private id() {}
    }

    public static final class layout {
        public static int native_layout = 2131558512;

        private layout() {}
    }
}
