/*
 * Converts Padding to and from a JSON object with the integer keys left, top, right and bottom,
 * and uses one Int adapter for all four. fromJson tracks the keys it sees in a bit mask. When all
 * four appear it calls the Padding constructor; otherwise it calls Kotlin's defaults constructor,
 * cached in constructorRef, so each missing side gets Padding's default of 0.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.StringFormats
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaddingJsonAdapter(moshi: Moshi) : JsonAdapter<Padding>() {
    @JvmField
    val options: JsonReader.Options =
            JsonReader.Options.of("left", "top", "right", "bottom")
    /**
     * Shared by all four keys; its results are nullable, and each branch turns a null into an
     * unexpectedNull error.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = MoshiAdapters.adapter(moshi, Int::class.java, "left",
            "moshi.adapter(Int::class.java, emptySet(), \"left\")")

    @Volatile
    @JvmField
    var constructorRef: Constructor<Padding>? = null

    override fun toString(): String = StringFormats.build(29, "GeneratedJsonAdapter(Padding)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): Padding? {
        // Bits 1, 2, 4 and 8 stand for left, top, right and bottom; a bit still set after the loop
        // marks an absent key.
        var mask0 = -1
        // These initial zeros never decide a missing side, because the set mask bit makes the
        // defaults constructor use Padding's own default.
        var left: Int? = 0
        var top: Int? = 0
        var right: Int? = 0
        var bottom: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // left
                    left = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("left", "left", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // top
                    top = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // right
                    right = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("right", "right", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // bottom
                    bottom = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bottom", "bottom", reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Four clear bits give 0xFFFFFFF0. Example: {"left":5,"extra":1} skips extra and leaves
        // 0xFFFFFFFE, so the reflective path builds Padding(5, 0, 0, 0).
        if (mask0 == 0b11111111_11111111_11111111_11110000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Padding(
                    left as Int,
                    top as Int,
                    right as Int,
                    bottom as Int)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Padding> = this.constructorRef
                    ?: Padding::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The looked-up signature has five primitive ints, the four sides and then the mask,
            // followed by the marker type, which gets null here.
            return localConstructor.newInstance(
                    left,
                    top,
                    right,
                    bottom,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Padding?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every side is written, zeros included, so reading this output back always takes the
        // direct constructor path.
        writer.beginObject()
        writer.name("left")
        this.intAdapter.toJson(writer, value_.left)
        writer.name("top")
        this.intAdapter.toJson(writer, value_.top)
        writer.name("right")
        this.intAdapter.toJson(writer, value_.right)
        writer.name("bottom")
        this.intAdapter.toJson(writer, value_.bottom)
        writer.endObject()
    }
}
