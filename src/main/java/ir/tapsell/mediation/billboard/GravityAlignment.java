package ir.tapsell.mediation.billboard;

import android.annotation.SuppressLint;

import androidx.fragment.app.y_2;

public enum GravityAlignment {
    CENTER,
    LEFT,
    RIGHT;

    @SuppressLint({"RtlHardcoded"})
    public final int getToGravity() {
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
        throw new y_2(5);
    }
}
