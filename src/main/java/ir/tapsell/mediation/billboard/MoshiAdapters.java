package ir.tapsell.mediation.billboard;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;

public final class MoshiAdapters {
    /**
     * Builds an adapter for type and passes fallBackName along unchanged.
     */
    public static <T> JsonAdapter<T> adapter(final Moshi moshi, final Type type, String fallBackName, final String subTypeName) {
        return moshi.adapter(type, java.util.Collections.emptySet(), fallBackName);
    }
}
