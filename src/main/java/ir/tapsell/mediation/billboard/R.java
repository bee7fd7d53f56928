package ir.tapsell.mediation.billboard;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int _tpsl_ic_chevron_left = 2131230761;
        public static int _tpsl_ic_circle = 2131230762;
        public static int _tpsl_ic_dismiss = 2131230763;
        public static int _tpsl_ic_drag = 2131230764;
        public static int _tpsl_ic_speaker_off = 2131230765;
        public static int _tpsl_ic_speaker_on = 2131230766;
        public static int _tpsl_ic_star = 2131230767;

        private drawable() {
        }
    }

    public static final class id {
        public static int billboard_player_content_frame = 2131361891;
        public static int billboard_player_shutter = 2131361892;

        private id() {
        }
    }

    public static final class layout {
        public static int player_view = 2131558529;

        private layout() {
        }
    }
}
