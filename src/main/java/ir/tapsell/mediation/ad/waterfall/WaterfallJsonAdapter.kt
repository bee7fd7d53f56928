/*
 * Converts Waterfall objects to and from JSON objects with the keys id, zoneId, type and
 * waterfall, handing each value to an adapter taken from the Moshi instance in the constructor.
 * Reading accepts keys in any order and builds the Waterfall only after the object ends. Writing
 * emits all four keys in a fixed order.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Waterfall>() {
    /**
     * The order here matches the when branches in fromJson: selectName gives 0 for id through 3
     * for waterfall, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "zoneId",
        "type", "waterfall")

    /**
     * Shared by both id and zoneId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
        "type")

    private val listAdapter: JsonAdapter<List<AdNetworkAdConfig>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java),
        emptySet(), "waterfall")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("Waterfall").append(')') }

    override fun fromJson(reader: JsonReader): Waterfall {
        // These nullable locals record which keys were seen; a repeated key overwrites the earlier
        // value.
        var id: String? = null
        var zoneId: String? = null
        var type: AdType? = null
        var waterfall: List<AdNetworkAdConfig>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four keys throws at once instead of
                // counting as missing.
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> type = adTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                3 -> waterfall = listAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("waterfall", "waterfall", reader)
                - 1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An extra key such as "extra": 1 is skipped along with its whole value, so
                    // unknown fields never fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws here, after the whole object has been consumed.
        return Waterfall(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Waterfall?) {
        // A null Waterfall is rejected; wrapping this adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("type")
        adTypeAdapter.toJson(writer, value.type)
        writer.name("waterfall")
        listAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}
