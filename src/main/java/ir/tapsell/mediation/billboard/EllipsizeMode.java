/*
 * Gives three ellipsizing modes. getTruncateAt maps each one to the matching TextUtils.TruncateAt
 * constant, and getValue returns its own int, from 1 to 3.
 */
package ir.tapsell.mediation.billboard;

import android.text.TextUtils;

import kotlin.NoWhenBranchMatchedException;

public enum EllipsizeMode {
    START(1),
    END(2),
    MARQUEE(3);

    private final int value;

    EllipsizeMode(final int value) {
        this.value = value;
    }

    public final TextUtils.TruncateAt getTruncateAt() {
        // The branches test declaration order, so reordering the constants would change the
        // mapping. A constant added without its own branch would throw
        // NoWhenBranchMatchedException.
        final int ordinal = ordinal();
        if (ordinal == 0) {
            return TextUtils.TruncateAt.START;
        }
        if (ordinal == 1) {
            return TextUtils.TruncateAt.END;
        }
        if (ordinal == 2) {
            return TextUtils.TruncateAt.MARQUEE;
        }
        throw new NoWhenBranchMatchedException();
    }

    public final int getValue() {
        return value;
    }
}
