/*
 * Converts TriggerTime.ElementRelative to and from JSON objects with the keys elementTag, state,
 * delay and id. Reading stores each known key in a local and skips unknown keys. It then builds
 * the instance with the plain constructor when delay was present, or with the defaults constructor
 * when it was not. The id is applied afterwards because it is not a constructor parameter, and
 * writing always emits all four keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TriggerTime_ElementRelativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerTime.ElementRelative>() {
    /**
     * Index order here must match the when branches in fromJson: 0 elementTag, 1 state, 2 delay, 3
     * id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state", "delay",
        "id")

    /**
     * Shared by elementTag and id, which are both plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "elementTag")

    private val stateAdapter: JsonAdapter<TriggerTime.ElementRelative.State> =
        moshi.adapter(TriggerTime.ElementRelative.State::class.java, emptySet(), "state")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "delay")

    @Volatile
    private var constructorRef: Constructor<TriggerTime.ElementRelative>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TriggerTime.ElementRelative")
        append(')')
    }
    override fun fromJson(reader: JsonReader): TriggerTime.ElementRelative {
        var elementTag: String? = null
        var state: TriggerTime.ElementRelative.State? = null
        var delay: Time? = null
        var id_: String? = null

        // One bit per parameter with a default, where a set bit means use the default; delay is
        // the third parameter, so its bit is 4.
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
                    elementTag = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than treated as a missing key.
                    if (elementTag == null) {
                        throw Util.unexpectedNull("elementTag", "elementTag", reader)
                    }
                }
                1 -> {
                    state = stateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }
                2 -> {
                    delay = timeAdapter.fromJson(reader)
                    if (delay == null) {
                        throw Util.unexpectedNull("delay", "delay", reader)
                    }
                    // Clearing bit 4 turns -1 into 0xfffffffb (-5), which marks delay as supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    id_ = stringAdapter.fromJson(reader)
                    if (id_ == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        val instance: TriggerTime.ElementRelative
        // For input with only elementTag and state, the mask stays -1, so the else branch runs and
        // the defaults constructor puts millis(0) in place of the null delay. A missing elementTag
        // or state throws in either branch, so delay is the only value that can be defaulted.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            instance = TriggerTime.ElementRelative(
                elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                delay as Time
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            instance = (constructorRef ?: TriggerTime.ElementRelative::class.java.getDeclaredConstructor(String::class.java,
                TriggerTime.ElementRelative.State::class.java, Time::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stored after the first lookup so later reads without a delay skip
                // getDeclaredConstructor.
                constructorRef = it
            }).newInstance(
                elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                delay,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
        // Keeps the id generated at construction when the JSON had none; otherwise the parsed
        // value replaces it.
        return instance.apply { id = id_ ?: id }
    }

    /**
     * Writes id along with the constructor fields so that reading the output back restores the
     * same id; a null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TriggerTime.ElementRelative?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("delay")
        timeAdapter.toJson(writer, value_.delay)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
