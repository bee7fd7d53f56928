/*
 * Converts TriggerTime.Exact to and from JSON objects with the keys delay and id, skipping any
 * other keys when reading. When delay is absent, the defaults constructor supplies millis(0). The
 * id is set after construction and is always written back out.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TriggerTime_ExactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerTime.Exact>() {
    /**
     * Index 0 is delay and index 1 is id, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "delay")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    @Volatile
    private var constructorRef: Constructor<TriggerTime.Exact>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TriggerTime.Exact")
        append(')')
    }
    override fun fromJson(reader: JsonReader): TriggerTime.Exact {
        var delay: Time? = null
        var id_: String? = null

        // Bit 1 stands for delay, the only parameter with a default; a set bit tells the defaults
        // constructor to use millis(0).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    delay = timeAdapter.fromJson(reader)
                    // A JSON null delay throws instead of falling back to the default.
                    if (delay == null) {
                        throw Util.unexpectedNull("delay", "delay", reader)
                    }
                    // For input with a delay, the mask becomes 0xfffffffe (-2), which selects the
                    // direct constructor below.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id_ = idAdapter.fromJson(reader)
                    if (id_ == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        val instance: TriggerTime.Exact
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            instance = TriggerTime.Exact(
                delay as Time
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            instance = (constructorRef ?: TriggerTime.Exact::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so that later calls reuse the reflective lookup, with @Volatile making
                // the value visible to other threads.
                constructorRef = it
            }).newInstance(
                delay,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
        // A parsed id replaces the one generated at construction; without one, the generated id is
        // kept.
        return instance.apply { id = id_ ?: id }
    }

    /**
     * A null value throws, so callers that want JSON null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: TriggerTime.Exact?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delay")
        timeAdapter.toJson(writer, value_.delay)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
