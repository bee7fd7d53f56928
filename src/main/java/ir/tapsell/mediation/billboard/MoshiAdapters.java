package ir.tapsell.mediation.billboard;

import h6.s_2;

import w5.JsonAdapter;
import w5.Moshi;

public final class MoshiAdapters {
    /**
     * Builds an adapter for clazz and passes fallBackName along unchanged.
     */
    public static JsonAdapter<?> createAdapter(final Moshi moshi, final Class<?> clazz, String fallBackName, final String subTypeName) {
        return moshi.b(clazz, s_2.a, fallBackName);
    }
}
