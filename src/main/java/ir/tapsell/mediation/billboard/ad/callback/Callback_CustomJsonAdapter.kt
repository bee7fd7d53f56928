/*
 * Converts a Callback.Custom to and from a JSON object with six keys: tag, url, tryCount,
 * successReport, failureReport and triggerTime. fromJson accepts the keys in any order and keeps
 * each value in a nullable local. It builds the object only after the closing brace, so a missing
 * key is reported once the whole object is read. toJson writes all six keys in one fixed order.
 * The typed adapters come from Moshi once at construction and serve both directions; tag and url
 * share the string adapter, and the two report flags share the boolean adapter.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.StringFormats
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [Callback.Custom].
 */
public class Callback_CustomJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Custom>() {
    /**
     * The position of each name is what selectName returns, so this order must match the when
     * branches in fromJson; for example "tryCount" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport", "triggerTime")

    private val stringAdapter: JsonAdapter<String> =
            MoshiAdapters.adapter(moshi, String::class.java, "tag", "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")")

    /**
     * javaPrimitiveType is never null for Int, so the !! cannot throw, and the adapter handles a
     * primitive int.
     */
    private val intAdapter: JsonAdapter<Int> =
            MoshiAdapters.adapter(moshi, Int::class.javaPrimitiveType!!, "tryCount", "moshi.adapter(Int::class\u2026, emptySet(), \"tryCount\")")

    private val booleanAdapter: JsonAdapter<Boolean> =
            MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType!!, "successReport", "moshi.adapter(Boolean::c\u2026),\n      \"successReport\")")

    private val triggerTimeAdapter: JsonAdapter<TriggerTime> =
            MoshiAdapters.adapter(moshi, TriggerTime::class.java, "triggerTime", "moshi.adapter(TriggerTim\u2026mptySet(), \"triggerTime\")")

    override fun toString(): String = StringFormats.build(37, "GeneratedJsonAdapter(Callback.Custom)",
                "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): Callback.Custom {
        // Null here means the key has not been seen yet; a repeated key overwrites the earlier
        // value, so the last occurrence wins.
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        var triggerTime: TriggerTime? = null
        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) {
                break
            }
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys return -1. Skipping both the name and its value keeps the
                    // reader on the next name, so one unrecognized key never shifts later reads.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a present key fails here, naming the key and the
                    // reader path, instead of being treated as missing.
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
                            "tag", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                }
                2 -> {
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
                5 -> {
                    // The nested value is parsed by the TriggerTime adapter that Moshi supplies,
                    // so its shape is defined there.
                    triggerTime = triggerTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("triggerTime",
                            "triggerTime", reader)
                }
            }
        }
        reader.endObject()
        // Every key is required; the first one still null, checked from tag to triggerTime, throws
        // missingProperty.
        return Callback.Custom(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
                successReport = successReport ?: throw Util.missingProperty("successReport", "successReport", reader),
                failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport", reader),
                triggerTime = triggerTime ?: throw Util.missingProperty("triggerTime", "triggerTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Callback.Custom?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always emitted in this order, whatever order fromJson accepted.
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
        writer.name("triggerTime")
        triggerTimeAdapter.toJson(writer, value_.triggerTime)
        writer.endObject()
    }
}
