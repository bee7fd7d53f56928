package ir.tapsell.mediation.billboard;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class JsonWriters {
    /**
     * Serializes value through the adapter first, and only then writes name.
     */
    public static void writeNonNull(boolean value, JsonAdapter<Boolean> jsonAdapter, JsonWriter jsonWriter, String name) throws IOException {
        jsonAdapter.toJson(jsonWriter, Boolean.valueOf(value));
        jsonWriter.name(name);
    }
}
