/*
 * Converts WaterfallResponse.Rewarded to and from a JSON object with the keys waterfallId and
 * waterfall. fromJson goes through the object's members and delegates each known value to an
 * adapter obtained from the supplied Moshi. It assembles the Rewarded after the whole object has
 * been consumed. toJson writes the two keys in a fixed order and never serializes adType.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_RewardedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.Rewarded>() {
    /**
     * Index order matters: selectName returns 0 for waterfallId and 1 for waterfall, matching the
     * branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId",
            "waterfall")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "waterfallId")

    /**
     * Each list element is handled by whichever adapter Moshi supplies for
     * RawAdNetworkAdConfig.Rewarded.
     */
    private val listAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RawAdNetworkAdConfig.Rewarded::class.java), emptySet(), "waterfall")

    /**
     * The capacity 48 is the exact length: 21 for the prefix, 26 for WaterfallResponse.Rewarded
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("WaterfallResponse.Rewarded").append(')')
        }

    override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When a key repeats, the later value wins. A JSON null for either key throws at
                // once rather than being kept.
                0 -> waterfallId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized keys are dropped with their entire value, nested objects
                    // included, so extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen in the object throws here. An empty waterfall array is allowed and
        // results in an empty list.
        return WaterfallResponse.Rewarded(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
                    "waterfallId", reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Rewarded?) {
        // Null values are rejected; callers needing null output must wrap this adapter with
        // nullSafe().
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
