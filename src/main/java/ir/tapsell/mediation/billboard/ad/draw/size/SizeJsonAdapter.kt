/*
 * Converts Size to and from a JSON object with portrait and landscape keys, passing each value to
 * one shared OrientationSize adapter. fromJson rejects an explicit null for either key but accepts
 * a missing key. In that case the presence mask sends construction through Kotlin's defaults
 * constructor, cached in constructorRef, which supplies a new OrientationSize(). toJson always
 * writes both keys.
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

class SizeJsonAdapter(moshi: Moshi) : JsonAdapter<Size>() {
    @JvmField
    val options: JsonReader.Options =
            JsonReader.Options.of("portrait", "landscape")
    /**
     * Fetched once and used for both portrait and landscape, which share the OrientationSize type.
     */
    @JvmField
    val orientationSizeAdapter: JsonAdapter<Size.OrientationSize> =
            MoshiAdapters.adapter(moshi, Size.OrientationSize::class.java, "portrait",
                    "moshi.adapter(Size.Orien\u2026, emptySet(), \"portrait\")")

    @Volatile
    @JvmField
    var constructorRef: Constructor<Size>? = null

    override fun toString(): String = StringFormats.build(26, "GeneratedJsonAdapter(Size)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): Size? {
        // Bit 1 marks portrait and bit 2 marks landscape; each is cleared only after a non-null
        // value has been stored.
        var mask0 = -1
        var portrait: Size.OrientationSize? = null
        var landscape: Size.OrientationSize? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // portrait
                    portrait = this.orientationSizeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("portrait", "portrait", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // landscape
                    landscape = this.orientationSizeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("landscape", "landscape", reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both keys appeared, so both casts hold. Example: {"portrait":{}} leaves
        // 0xFFFFFFFE, and the reflective path gives landscape a default OrientationSize().
        if (mask0 == 0b11111111_11111111_11111111_11111100.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Size(
                    portrait as Size.OrientationSize,
                    landscape as Size.OrientationSize)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Size> = this.constructorRef
                    ?: Size::class.java.getDeclaredConstructor(
                            Size.OrientationSize::class.java,
                            Size.OrientationSize::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the looked-up signature: two OrientationSize slots, then the int
            // mask, then null for the marker parameter.
            return localConstructor.newInstance(
                    portrait,
                    landscape,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Size?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are always written, so reading this output back clears both mask bits.
        writer.beginObject()
        writer.name("portrait")
        this.orientationSizeAdapter.toJson(writer, value_.portrait)
        writer.name("landscape")
        this.orientationSizeAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }
}
