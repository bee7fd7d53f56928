/*
 * Converts WaterfallResponse.Interstitial to and from a JSON object with the keys waterfallId and
 * waterfall. fromJson reads the object member by member and sends each known value to a delegate
 * adapter obtained from the given Moshi. It constructs the Interstitial once the object is closed.
 * toJson emits the same two keys in a fixed order, and the subclass's constant adType is left out.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_InterstitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.Interstitial>() {
    /**
     * Index order matters: selectName yields 0 for waterfallId and 1 for waterfall, which are the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId",
            "waterfall")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "waterfallId")

    /**
     * List elements are decoded by whichever adapter Moshi supplies for
     * RawAdNetworkAdConfig.Interstitial.
     */
    private val listAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Interstitial>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RawAdNetworkAdConfig.Interstitial::class.java), emptySet(), "waterfall")

    /**
     * The capacity 52 matches the exact length: 21 for the prefix, 30 for
     * WaterfallResponse.Interstitial and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("WaterfallResponse.Interstitial").append(')')
        }

    override fun fromJson(reader: JsonReader): WaterfallResponse.Interstitial {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Interstitial>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit JSON null for either key
            // throws immediately.
            when (reader.selectName(options)) {
                0 -> waterfallId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized keys are skipped together with their full value, so additional
                    // fields in the object are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here. An empty waterfall array passes and gives an
        // empty list.
        return WaterfallResponse.Interstitial(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
                    "waterfallId", reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Interstitial?) {
        // Null values are refused; wrap this adapter with nullSafe() to write null.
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
