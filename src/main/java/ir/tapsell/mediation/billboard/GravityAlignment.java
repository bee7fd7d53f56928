/*
 * Maps three alignments to Android Gravity ints by ordinal: CENTER gives 17 (Gravity.CENTER), LEFT
 * gives 3 and RIGHT gives 5. These are absolute sides, hence the RtlHardcoded suppression.
 */
package ir.tapsell.mediation.billboard;

import android.annotation.SuppressLint;

import kotlin.NoWhenBranchMatchedException;

public enum GravityAlignment {
    CENTER,
    LEFT,
    RIGHT;

    @SuppressLint({"RtlHardcoded"})
    public final int getToGravity() {
        // The mapping depends on declaration order, so reordering the constants would change the
        // gravity each one returns.
        int ordinal = ordinal();
        if (ordinal == 0) {
            return 17;
        }
        if (ordinal == 1) {
            return 3;
        }
        if (ordinal == 2) {
            return 5;
        }
        throw new NoWhenBranchMatchedException();
    }
}
