/*
 * Converts a pause-layout object between JSON and AdResponseModel.PageModel.PauseLayout with
 * Moshi. All four properties are required, so there is no mask and construction always goes
 * through the primary constructor. fromJson collects values into nullable locals in any key order.
 * It throws as soon as an explicit null is read, and throws for an absent key once the object has
 * closed. toJson writes the four keys back in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.StringFormats
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class AdResponseModel_PageModel_PauseLayoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdResponseModel.PageModel.PauseLayout>() {

    /**
     * selectName maps keys to indices 0 to 3 in this order, and the when branches in fromJson rely
     * on that numbering.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("appearTime", "dismissTime", "windowDimLevel", "elements")

    /**
     * Also serves dismissTime on both read and write, since that key holds the same
     * List<TriggerTime> type and has no adapter of its own.
     */
    private val appearTimeAdapter: JsonAdapter<List<TriggerTime>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TriggerTime::class.java),
            emptySet(), "appearTime")

    private val windowDimLevelAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "windowDimLevel")

    private val elementsAdapter: JsonAdapter<List<ElementModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
            emptySet(), "elements")

    override fun toString(): String {
        return StringFormats.build(59,
            "GeneratedJsonAdapter(AdResponseModel.PageModel.PauseLayout)", "StringBuilder(capacity).…builderAction).toString()")
    }

    override fun fromJson(reader: JsonReader): AdResponseModel.PageModel.PauseLayout {
        var appearTime: List<TriggerTime>? = null
        var dismissTime: List<TriggerTime>? = null
        var windowDimLevel: Float? = null
        var elements: List<ElementModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unrecognised key is skipped together with its value; a repeated known key
                    // replaces the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appearTime = appearTimeAdapter.fromJson(reader)
                    if (appearTime == null) {
                        throw unexpectedNull("appearTime", "appearTime", reader)
                    }
                }
                1 -> {
                    dismissTime = appearTimeAdapter.fromJson(reader)
                    if (dismissTime == null) {
                        throw unexpectedNull("dismissTime", "dismissTime", reader)
                    }
                }
                2 -> {
                    windowDimLevel = windowDimLevelAdapter.fromJson(reader)
                    if (windowDimLevel == null) {
                        throw unexpectedNull("windowDimLevel", "windowDimLevel", reader)
                    }
                }
                3 -> {
                    elements = elementsAdapter.fromJson(reader)
                    if (elements == null) {
                        throw unexpectedNull("elements", "elements", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a key counts as missing only if it never
        // appeared. An empty object fails first on appearTime, because the checks run in this
        // order.
        if (appearTime == null) {
            throw missingProperty("appearTime", "appearTime", reader)
        }
        if (dismissTime == null) {
            throw missingProperty("dismissTime", "dismissTime", reader)
        }
        if (windowDimLevel == null) {
            throw missingProperty("windowDimLevel", "windowDimLevel", reader)
        }
        if (elements == null) {
            throw missingProperty("elements", "elements", reader)
        }
        // All four locals are smart-cast to non-null here, because each check above throws when
        // its value is null.
        return AdResponseModel.PageModel.PauseLayout(appearTime,
                dismissTime,
                windowDimLevel,
                elements)
    }

    override fun toJson(writer: JsonWriter,
            value: AdResponseModel.PageModel.PauseLayout?) {
        // A null model is rejected rather than written as JSON null; this throws
        // NullPointerException, not a JsonDataException like the read path.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, with dismissTime written through appearTimeAdapter,
        // matching how fromJson reads it.
        writer.beginObject()
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value.appearTime)
        writer.name("dismissTime")
        appearTimeAdapter.toJson(writer, value.dismissTime)
        writer.name("windowDimLevel")
        windowDimLevelAdapter.toJson(writer, value.windowDimLevel)
        writer.name("elements")
        elementsAdapter.toJson(writer, value.elements)
        writer.endObject()
    }
}
