/*
 * Reads and writes SessionActivity as a JSON object with four fields, and takes each field's value
 * adapter from the given Moshi instance. Reading accepts the fields in any order and collects them
 * into nullable locals, skipping unknown names. It builds the object only after the closing brace
 * and throws if any field was null or absent. Writing emits the four fields in a fixed order.
 */
package ir.tapsell.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time

/**
 * [JsonAdapter] for [SessionActivity].
 */
class SessionActivityJsonAdapter(moshi: Moshi) : JsonAdapter<SessionActivity>() {
    /**
     * The position of each name here is the number matched in fromJson's branches, so reordering
     * this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "startTime", "originalStartTime", "duration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * This one Time adapter serves both startTime and originalStartTime.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java, emptySet(), "startTime")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "duration")

    override fun fromJson(reader: JsonReader): SessionActivity {
        var name: String? = null
        var startTime: Time? = null
        var originalStartTime: Time? = null
        var duration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for an unknown name; for
            // example, "duration" gives 3.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, while a field that is absent fails only
                    // after the whole object is read.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    startTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                }
                2 -> {
                    originalStartTime = timeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalStartTime", "originalStartTime", reader)
                }
                3 -> {
                    duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name that is repeated keeps its last value, because each branch overwrites its local.
        // A field that never appeared throws missingProperty; for example, an object without
        // duration fails on that field.
        return SessionActivity(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                originalStartTime = originalStartTime ?: throw Util.missingProperty("originalStartTime", "originalStartTime", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SessionActivity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("startTime")
        timeAdapter.toJson(writer, value.startTime)
        writer.name("originalStartTime")
        timeAdapter.toJson(writer, value.originalStartTime)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the fixed text, which is 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SessionActivity").append(')')
    }
}
