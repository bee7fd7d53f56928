/*
 * Converts MediaSize.MediaOrientationSize between JSON objects and instances through child
 * adapters fetched once from the Moshi instance. fromJson reads keys in any order, keeps each
 * value in a local and clears one presence-mask bit per key. The mask then picks either the plain
 * constructor or Kotlin's defaults constructor, which is found by reflection once and cached in
 * constructorRef. toJson writes the same five keys back in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import ir.tapsell.mediation.billboard.ImageFitMode
import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.StringFormats
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaSize_MediaOrientationSizeJsonAdapter(moshi: Moshi) :
        JsonAdapter<MediaSize.MediaOrientationSize>() {
    /**
     * A key's position here, 0 for width through 4 for resizeMode, is its branch number in
     * fromJson and fixes which mask bit that branch clears.
     */
    @JvmField
    val options: JsonReader.Options =
            JsonReader.Options.of("width", "height", "dimensionRatio", "padding", "resizeMode")
    /**
     * Serves both width and height, which share the DimensionSize type; those branches store a
     * null result without throwing.
     */
    @JvmField
    val widthAdapter: JsonAdapter<DimensionSize?> =
            MoshiAdapters.adapter(moshi, DimensionSize::class.java, "width",
                    "moshi.adapter(DimensionS\u2026ava, emptySet(), \"width\")")
    @JvmField
    val dimensionRatioAdapter: JsonAdapter<String?> =
            MoshiAdapters.adapter(moshi, String::class.java, "dimensionRatio",
                    "moshi.adapter(String::cl\u2026ySet(), \"dimensionRatio\")")
    @JvmField
    val paddingAdapter: JsonAdapter<Padding?> = MoshiAdapters.adapter(moshi, Padding::class.java,
            "padding", "moshi.adapter(Padding::c\u2026   emptySet(), \"padding\")")
    /**
     * The element type is non-null, so the resizeMode branch turns a null result into an
     * unexpectedNull error.
     */
    @JvmField
    val resizeModeAdapter: JsonAdapter<ImageFitMode> =
            MoshiAdapters.adapter(moshi, ImageFitMode::class.java, "resizeMode",
                    "moshi.adapter(ResizeMode\u2026emptySet(), \"resizeMode\")")

    @Volatile
    @JvmField
    var constructorRef: Constructor<MediaSize.MediaOrientationSize>? = null

    override fun toString(): String = StringFormats.build(52,
            "GeneratedJsonAdapter(MediaSize.MediaOrientationSize)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize? {
        // All 32 bits start set and each key clears bit 1, 2, 4, 8 or 16, so a low bit still set
        // at the end marks an absent key.
        var mask0 = -1
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        var resizeMode: ImageFitMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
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

                // A JSON null throws before bit 16 is cleared, so a clear bit guarantees a
                // non-null resizeMode for the cast in the direct call.
                4 -> {
                    // resizeMode
                    resizeMode = this.resizeModeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("resizeMode", "resizeMode", reader)
                    mask0 = mask0 and 16.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Holds only when all five low bits are clear. Example: an object with just width and
        // resizeMode leaves 0xFFFFFFEE, so the reflective path runs.
        if (mask0 == 0b11111111_11111111_11111111_11100000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MediaSize.MediaOrientationSize(
                    width,
                    height,
                    dimensionRatio,
                    padding,
                    resizeMode as ImageFitMode)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MediaSize.MediaOrientationSize> = this.constructorRef
                    ?: MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(
                            DimensionSize::class.java,
                            DimensionSize::class.java,
                            String::class.java,
                            Padding::class.java,
                            ImageFitMode::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask follows the values and the marker slot gets null; any parameter whose bit
            // is still set takes its declared default instead of the value passed.
            return localConstructor.newInstance(
                    width,
                    height,
                    dimensionRatio,
                    padding,
                    resizeMode,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaSize.MediaOrientationSize?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are written on every call, whatever their values.
        writer.beginObject()
        writer.name("width")
        this.widthAdapter.toJson(writer, value_.width)
        writer.name("height")
        this.widthAdapter.toJson(writer, value_.height)
        writer.name("dimensionRatio")
        this.dimensionRatioAdapter.toJson(writer, value_.dimensionRatio)
        writer.name("padding")
        this.paddingAdapter.toJson(writer, value_.padding)
        writer.name("resizeMode")
        this.resizeModeAdapter.toJson(writer, value_.resizeMode)
        writer.endObject()
    }
}
