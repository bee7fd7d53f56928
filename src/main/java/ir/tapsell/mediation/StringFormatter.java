package ir.tapsell.mediation;

import z5.a_2;

public final class StringFormatter {
    /**
     * Passes all three arguments on in the same order and returns the result unchanged.
     */
    public static String format(int number, String first, String second) {
        return a_2.h(number, first, second);
    }
}
