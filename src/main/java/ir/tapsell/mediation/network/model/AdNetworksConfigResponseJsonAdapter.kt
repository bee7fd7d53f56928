/*
 * Reads and writes AdNetworksConfigResponse as a JSON object with a single adNets array, handing
 * the list elements to the Moshi adapter for RawAdNetworkConfig. Reading requires adNets to be
 * present and non-null, and other keys are skipped.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AdNetworksConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworksConfigResponse>() {
    /**
     * selectName returns 0 for adNets and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNets")

    private val adNetworksAdapter: JsonAdapter<List<RawAdNetworkConfig>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                RawAdNetworkConfig::class.java), emptySet(), "adNetworks")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdNetworksConfigResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
        var adNetworks: List<RawAdNetworkConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for adNets fails at once rather than leaving the field unset.
                    adNetworks = adNetworksAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("adNetworks", "adNets", reader)
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so the reader moves on to the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If adNets never appeared, the missing-property error is thrown here after the object is
        // closed.
        return AdNetworksConfigResponse(
            adNetworks = adNetworks ?: throw Util.missingProperty("adNetworks",
                    "adNets", reader)
        )
    }

    /**
     * A null value is rejected, so callers that need null must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: AdNetworksConfigResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNets")
        adNetworksAdapter.toJson(writer, value.adNetworks)
        writer.endObject()
    }
}
