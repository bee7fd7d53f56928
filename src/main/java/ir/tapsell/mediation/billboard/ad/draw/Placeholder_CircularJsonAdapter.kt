/*
 * Reads and writes Placeholder.Circular as JSON with Moshi. fromJson collects the three known
 * fields and skips other names. It tracks in a bitmask which defaulted fields were present. toJson
 * always writes all three fields in the same order.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class Placeholder_CircularJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Placeholder.Circular>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor", "size")

    private val colorAdapter: JsonAdapter<Color.Jsonized?> = moshi.adapter(
        Color.Jsonized::class.java,
        emptySet(),
        "color",
    )

    private val sizeAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(
        DimensionSize::class.java,
        emptySet(),
        "size",
    )

    /**
     * Holds the defaults-aware constructor after the first reflective lookup, and a race between
     * threads only repeats that lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Placeholder.Circular>? = null

    override fun fromJson(reader: JsonReader): Placeholder.Circular {
        var color: Color.Jsonized? = null
        var backgroundColor: Color.Jsonized? = null
        var size: DimensionSize? = null
        // A set bit means the parameter takes its default value. Reading backgroundColor clears
        // bit 1 (value 2), and reading size clears bit 2 (value 4). color's bit is never cleared,
        // and an absent color stays null.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> color = colorAdapter.fromJson(reader)
                1 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    size = sizeAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF9 is all ones with bits 1 and 2 cleared, so both defaulted fields were present.
        // For example, JSON holding only color and size gives 0xFFFFFFFB, so the reflective path
        // runs.
        if (mask == 0xFFFFFFF9u.toInt()) {
            return Placeholder.Circular(color, backgroundColor, size)
        } else {

            val ctor = constructorRef ?: Placeholder.Circular::class.java.getDeclaredConstructor(
                Color.Jsonized::class.java,
                Color.Jsonized::class.java,
                DimensionSize::class.java,
                Integer.TYPE,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }

            // The trailing null fills the DefaultConstructorMarker slot, and each parameter whose
            // mask bit is set gets its declared default.
            return ctor.newInstance(
                color, backgroundColor, size, mask, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Placeholder.Circular?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("color")
        colorAdapter.toJson(writer, value.color)

        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value.backgroundColor)

        writer.name("size")
        sizeAdapter.toJson(writer, value.size)

        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(Placeholder.Circular)"

}
