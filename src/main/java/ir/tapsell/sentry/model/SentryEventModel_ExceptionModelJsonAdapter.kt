/*
 * Reads and writes the exception part of an event, a JSON object whose only recognised key,
 * values, holds an array of items. The array goes to a Moshi list adapter, which decodes each
 * element with the item adapter. Any other key is skipped.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SentryEventModel_ExceptionModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel>() {
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "values"
        )

    /**
     * Built from the parameterized type List<Item>, so the adapter Moshi returns reads a JSON
     * array and decodes each element as an Item.
     */
    @JvmField
    val listAdapter: JsonAdapter<List<SentryEventModel.ExceptionModel.Item>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SentryEventModel.ExceptionModel.Item::class.java
            ), emptySet(), "values"
        )


    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel {

        var values: List<SentryEventModel.ExceptionModel.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> values = listAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "values",
                    "values", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // values is required but may be empty. {"values":[]} gives an ExceptionModel with an empty
        // list, {} fails as missing values, and {"values":null} fails at the read above.
        return SentryEventModel.ExceptionModel(
            values ?: throw missingProperty("values", "values", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryEventModel.ExceptionModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        listAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    override fun toString(): String {
        // 53 = 21 + 31 for "SentryEventModel.ExceptionModel" + 1.
        return StringBuilder(53)
            .append("GeneratedJsonAdapter(")
            .append("SentryEventModel.ExceptionModel").append(')')
            .toString()
    }
}
