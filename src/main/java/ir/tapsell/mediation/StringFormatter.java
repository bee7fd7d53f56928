package ir.tapsell.mediation;

public final class StringFormatter {
    /**
     * Builds first in a StringBuilder of the given capacity; second is only the source text of
     * the expression, kept for messages.
     */
    public static String format(int number, String first, String second) {
        return new StringBuilder(number).append(first).toString();
    }
}
