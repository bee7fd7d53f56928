package ir.tapsell.mediation.billboard;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public final class MoshiAdapters {
    /**
     * Builds an adapter for clazz and passes fallBackName along unchanged.
     */
    public static JsonAdapter<?> createAdapter(final Moshi moshi, final Class<?> clazz, String fallBackName, final String subTypeName) {
        return moshi.adapter(clazz, java.util.Collections.emptySet(), fallBackName);
    }
}
