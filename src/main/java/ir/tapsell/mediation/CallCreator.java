package ir.tapsell.mediation;


import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;

public final class CallCreator {
    /**
     * Only cls and fieldName reach moshi.b, along with java.util.Collections.emptySet().
     */
    public static JsonAdapter adapter(Moshi moshi, Class cls, String fieldName, String extra) {
        return moshi.adapter(cls, java.util.Collections.emptySet(), fieldName);
    }
}
