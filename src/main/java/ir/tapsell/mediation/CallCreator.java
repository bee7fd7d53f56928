package ir.tapsell.mediation;


import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;

public final class CallCreator {
    /**
     * Only cls and fieldName reach moshi.adapter, along with java.util.Collections.emptySet().
     */
    public static <T> JsonAdapter<T> adapter(Moshi moshi, Class<T> cls, String fieldName, String extra) {
        return moshi.adapter(cls, java.util.Collections.emptySet(), fieldName);
    }
}
