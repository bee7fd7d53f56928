package ir.tapsell.mediation.billboard;

import z5.a_2;

public final class StringFormats {
    public static String format(final int width, final String fill, final String align) {
        // Forwards width, fill and align unchanged to a_2.h.
        return a_2.h(width, fill, align);
    }

}
