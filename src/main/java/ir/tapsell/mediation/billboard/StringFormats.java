package ir.tapsell.mediation.billboard;

public final class StringFormats {
    public static String build(final int width, final String fill, final String align) {
        // A builder of capacity width holding fill; align is not used.
        return new StringBuilder(width).append(fill).toString();
    }

}
