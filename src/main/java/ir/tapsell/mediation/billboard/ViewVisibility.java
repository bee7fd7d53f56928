/*
 * Maps three visibilities by ordinal to Android View constants: GONE gives 8, INVISIBLE gives 4
 * and VISIBLE gives 0. The Companion holds no members.
 */
package ir.tapsell.mediation.billboard;

import kotlin.NoWhenBranchMatchedException;

public enum ViewVisibility {
    GONE,
    INVISIBLE,
    VISIBLE;

    public static final Companion Companion = new Companion();

    public final int toViewVisibility() {
        // The mapping depends on declaration order, and any new constant must get a branch or it
        // will throw NoWhenBranchMatchedException.
        int ordinal = ordinal();
        if (ordinal == 0) {
            return 8;
        }
        if (ordinal == 1) {
            return 4;
        }
        if (ordinal == 2) {
            return 0;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final class Companion {
    }
}
