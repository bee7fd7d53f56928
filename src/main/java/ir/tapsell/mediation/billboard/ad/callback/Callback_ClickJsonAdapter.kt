/*
 * Converts Callback.Click to and from JSON. fromJson fills nullable locals field by field as keys
 * arrive in any order, then builds the Click once the object closes. toJson writes the five fields
 * in a fixed order. All five fields are required: an explicit null throws unexpectedNull, an
 * absent key throws missingProperty, and unknown keys are skipped. The String, Int and Boolean
 * adapters come from the Moshi instance passed in.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Callback_ClickJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Callback.Click>() {
    /**
     * The positions in this list are the indices matched by the when branches in fromJson, so
     * reordering it would swap fields.
     */
    private val options =
        JsonReader.Options.of(
            "tag", "url", "tryCount", "successReport",
            "failureReport",
        )
    /**
     * The third argument only names the field in error messages. The same string adapter serves
     * both tag and url.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tag")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "tryCount")
    private val booleanAdapter =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(),
            "successReport",
        )

    override fun fromJson(reader: JsonReader): Callback.Click {
        // null means the key has not been seen yet, which lets the checks after the loop tell a
        // missing key from a present one.
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching name from options, or -1 when the name
            // does not match.
            when (reader.selectName(options)) {
                // Example: {"tag":null} throws unexpectedNull for tag, with the reader's path in
                // the message.
                0 ->
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tag",
                        "tag",
                        reader,
                    )

                1 ->
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)

                2 ->
                    tryCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tryCount",
                            "tryCount",
                            reader,
                        )

                3 ->
                    successReport =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "successReport",
                            "successReport",
                            reader,
                        )

                4 -> failureReport =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "failureReport",
                        "failureReport",
                        reader,
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes nested objects and arrays whole, so {"extra":{"a":1}}
                    // leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each local is simply overwritten, so if a key appears twice the last value wins:
        // "tryCount":1 followed by "tryCount":3 gives 3.
        return Callback.Click(
            tag =
                tag ?: throw Util.missingProperty("tag", "tag", reader),
            url =
                url ?: throw Util.missingProperty("url", "url", reader),
            tryCount =
                tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
            successReport =
                successReport ?: throw Util.missingProperty("successReport", "successReport", reader),
            failureReport =
                failureReport ?: throw Util.missingProperty(
                    "failureReport",
                    "failureReport",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Callback.Click?,
    ) {
        // A null value is rejected. Wrapping with nullSafe() makes the adapter write JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The key names written here match options, so the output reads back into an equal Click.
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("tryCount")
        intAdapter.toJson(writer, value.tryCount)
        writer.name("successReport")
        booleanAdapter.toJson(writer, value.successReport)
        writer.name("failureReport")
        booleanAdapter.toJson(writer, value.failureReport)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length: 21 characters for "GeneratedJsonAdapter(", 14 for
     * "Callback.Click" and 1 for ')'.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("Callback.Click").append(')')
        }
}
