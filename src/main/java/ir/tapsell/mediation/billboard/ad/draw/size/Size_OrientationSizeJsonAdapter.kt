/*
 * Converts Size.OrientationSize to and from a JSON object with nullable width, height,
 * dimensionRatio and padding values. Child adapters are fetched from Moshi once, and width and
 * height share one DimensionSize adapter. fromJson records the keys it sees in a bit mask. It
 * calls the plain constructor when all four keys appeared and otherwise a defaults constructor
 * that is looked up by reflection and cached. toJson writes the four keys back in the same order.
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

class Size_OrientationSizeJsonAdapter(moshi: Moshi) :
        JsonAdapter<Size.OrientationSize>() {
    /**
     * Positions 0 to 3 choose the when branches in fromJson and the mask bits 1, 2, 4 and 8.
     */
    @JvmField
    val options: JsonReader.Options =
            JsonReader.Options.of("width", "height", "dimensionRatio", "padding")
    /**
     * Reads and writes both width and height; null results are stored as they are.
     */
    @JvmField
    val widthAdapter: JsonAdapter<DimensionSize?> =
            MoshiAdapters.adapter(moshi, DimensionSize::class.java, "width",
                    "moshi.adapter(DimensionS\u2026ava, emptySet(), \"width\")")
    @JvmField
    val dimensionRatioAdapter: JsonAdapter<String?> =
            MoshiAdapters.adapter(moshi, String::class.java, "dimensionRatio",
                    "moshi.adapter(String::cl\u2026ySet(), \"dimensionRatio\")")
    /**
     * An explicit JSON null under padding comes back as null and is stored without an error.
     */
    @JvmField
    val paddingAdapter: JsonAdapter<Padding?> =
            MoshiAdapters.adapter(moshi, Padding::class.java, "padding",
                    "moshi.adapter(Padding::c\u2026   emptySet(), \"padding\")")

    @Volatile
    @JvmField
    var constructorRef: Constructor<Size.OrientationSize>? = null

    override fun toString(): String = StringFormats.build(42, "GeneratedJsonAdapter(Size.OrientationSize)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): Size.OrientationSize? {
        // Every bit starts set and each key found clears its own bit, so low bits left set name
        // the missing keys.
        var mask0 = -1
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Even an explicit null clears the bit, which marks the value as given rather than
                // defaulted.
                0 -> {
                    // width
                    width = this.widthAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // height
                    height = this.widthAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // dimensionRatio
                    dimensionRatio = this.dimensionRatioAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // padding
                    padding = this.paddingAdapter.fromJson(reader)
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
        // Equals 0xFFFFFFF0 once all four keys appeared. Example: {"width":{},"padding":null}
        // leaves 0xFFFFFFF6. Because every OrientationSize default is null, the reflective result
        // then matches a direct call with nulls.
        if (mask0 == 0b11111111_11111111_11111111_11110000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Size.OrientationSize(
                    width,
                    height,
                    dimensionRatio,
                    padding)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Size.OrientationSize> = this.constructorRef
                    ?: Size.OrientationSize::class.java.getDeclaredConstructor(
                            DimensionSize::class.java,
                            DimensionSize::class.java,
                            String::class.java,
                            Padding::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The defaults constructor receives the four values, the mask and a null marker, and
            // uses the declared null default in each slot whose bit is set.
            return localConstructor.newInstance(
                    width,
                    height,
                    dimensionRatio,
                    padding,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Size.OrientationSize?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written in the order of options, with width and height both going
        // through widthAdapter as in fromJson.
        writer.beginObject()
        writer.name("width")
        this.widthAdapter.toJson(writer, value_.width)
        writer.name("height")
        this.widthAdapter.toJson(writer, value_.height)
        writer.name("dimensionRatio")
        this.dimensionRatioAdapter.toJson(writer, value_.dimensionRatio)
        writer.name("padding")
        this.paddingAdapter.toJson(writer, value_.padding)
        writer.endObject()
    }
}
