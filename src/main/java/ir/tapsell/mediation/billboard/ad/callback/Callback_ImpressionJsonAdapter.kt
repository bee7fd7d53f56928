/*
 * Converts a Callback.Impression to and from a JSON object holding tag, url, tryCount,
 * successReport and failureReport, all required. On reading, keys may come in any order and
 * unknown keys are skipped. Each value goes to a nullable local, and the object is built after
 * endObject, when any field that is still null throws. On writing, the five keys appear in a fixed
 * order. The String, Int and Boolean adapters are taken from Moshi when the adapter is built and
 * serve both directions.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.StringFormats
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [Callback.Impression].
 */
public class Callback_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Impression>() {
    /**
     * The index in this list equals the selectName result handled in fromJson; reordering the
     * names without the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport")

    private val stringAdapter: JsonAdapter<String> =
            MoshiAdapters.adapter(moshi, String::class.java, "tag", "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")")

    private val intAdapter: JsonAdapter<Int> =
            MoshiAdapters.adapter(moshi, Int::class.javaPrimitiveType!!, "tryCount", "moshi.adapter(Int::class\u2026, emptySet(), \"tryCount\")")

    private val booleanAdapter: JsonAdapter<Boolean> =
            MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType!!, "successReport", "moshi.adapter(Boolean::c\u2026),\n      \"successReport\")")

    override fun toString(): String = StringFormats.build(41, "GeneratedJsonAdapter(Callback.Impression)",
                "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): Callback.Impression {
        // Null marks a key not yet read; duplicates overwrite, so the last value read is used.
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) {
                break
            }
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping the name and then its value leaves the reader at the next key, so
                    // unrecognized keys are ignored whatever their value type.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
                            "tag", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                }
                2 -> {
                    // tryCount is read through the Int adapter, and a JSON null fails here with an
                    // error that names the key.
                    tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
                            "tryCount", reader)
                }
                3 -> {
                    successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successReport",
                            "successReport", reader)
                }
                4 -> {
                    failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failureReport",
                            "failureReport", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order tag, url, tryCount, successReport, failureReport,
        // and the first absent one throws missingProperty.
        return Callback.Impression(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
                successReport = successReport ?: throw Util.missingProperty("successReport", "successReport", reader),
                failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Callback.Impression?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written every time, so the output always carries the full set that
        // fromJson requires.
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("tryCount")
        intAdapter.toJson(writer, value_.tryCount)
        writer.name("successReport")
        booleanAdapter.toJson(writer, value_.successReport)
        writer.name("failureReport")
        booleanAdapter.toJson(writer, value_.failureReport)
        writer.endObject()
    }
}
