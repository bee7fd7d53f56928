/*
 * Moshi adapter for Start, mapped to an object whose only field is "delay", which the Time adapter
 * reads and writes. Reading clears bit 0 of a mask once delay arrives. If the key never appears, a
 * reflected constructor with a mask and a marker parameter supplies the default, and this
 * constructor is looked up once and then reused.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Start>() {
    /**
     * selectName maps "delay" to 0 and every other key to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("delay")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java, emptySet(), "delay")

    @Volatile
    private var cachedConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>? = null

    override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Start").append(')')
    }

    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Start? {
        var delay: Time? = null
        // The mask starts at -1 (all bits set). Reading delay clears bit 0, so a complete object
        // ends with the mask at -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null delay value in the JSON is an error, not a request for the default.
                    delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay",
                        "delay", reader)
                    mask0 = mask0 and -2
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only an object with delay present reaches the plain constructor.
        if (mask0 == -2) {
            return TriggerTime.VideoRelative.PlaybackPosition.Start(
                delay as Time
            )
        } else {
            // A property is missing, so the synthetic constructor fills in its default
            val localConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start> =
                this.cachedConstructor
                    ?: TriggerTime.VideoRelative.PlaybackPosition.Start::class.java.getDeclaredConstructor(Time::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Two threads may each look the constructor up; either result is stored
                        // and used.
                        this.cachedConstructor = it }
            return localConstructor.newInstance(
                delay,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TriggerTime.VideoRelative.PlaybackPosition.Start?) {
        // A null value is rejected here; wrapping the adapter with nullSafe makes it write JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delay")
        timeAdapter.toJson(writer, value_.delay)
        writer.endObject()
    }
}
