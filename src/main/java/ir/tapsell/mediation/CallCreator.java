package ir.tapsell.mediation;

import h6.s_2;

import w5.l0_2;
import w5.r_2;

public final class CallCreator {
    /**
     * Only cls and fieldName reach moshi.b, along with s_2.a.
     */
    public static r_2 adapter(l0_2 moshi, Class cls, String fieldName, String extra) {
        return moshi.b(cls, s_2.a, fieldName);
    }
}
