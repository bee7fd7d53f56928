/*
 * Converts an app-open waterfall response between JSON and its Kotlin object. "waterfallId" must
 * be a non-null string and "waterfall" a non-null list of app-open ad network configs. Reading
 * collects both keys in any order, skips all other keys, then builds the object.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_AppOpenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.AppOpen>() {
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")

    /**
     * The list type is built with Types.newParameterizedType because List's element type is erased
     * at runtime; Moshi then applies the RawAdNetworkAdConfig.AppOpen adapter to each item.
     */
    private val listAdapter: JsonAdapter<List<RawAdNetworkAdConfig.AppOpen>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.AppOpen::class.java), emptySet(), "waterfall")

    override fun toString(): String = "GeneratedJsonAdapter(WaterfallResponse.AppOpen)"

    override fun fromJson(reader: JsonReader): WaterfallResponse.AppOpen {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.AppOpen>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An explicit null for either key
                // fails at once, while an empty list [] is accepted.
                0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each key absent from the body fails here; for example, {"waterfallId":"w1"} on its own
        // throws for "waterfall".
        return WaterfallResponse.AppOpen(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.AppOpen?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        listAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}
