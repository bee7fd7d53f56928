/*
 * Converts JSON objects to and from Placeholder.Dots with Moshi. One shared Jsonized adapter reads
 * both the color and backgroundColor keys, and a DimensionSize adapter reads size. fromJson
 * records in a bit mask which defaulted properties were present. It then calls either the ordinary
 * constructor or a reflectively found default-argument constructor that fills in the missing
 * defaults. toJson always writes all three keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw

import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.Placeholder.Dots
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Placeholder_DotsJsonAdapter(moshi: Moshi) : JsonAdapter<Dots>() {

  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size")

  private val colorAdapter: JsonAdapter<Jsonized> =
      moshi.adapter<Jsonized>(Jsonized::class.java,
      emptySet(), "color")

  private val sizeAdapter: JsonAdapter<DimensionSize> =
      moshi.adapter<DimensionSize>(DimensionSize::class.java, emptySet(), "size")

  /**
   * Holds the default-argument constructor after its first reflective lookup. Concurrent first
   * calls may each look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Dots>? = null

  override fun toString() = buildString(capacity = 38) {
      append("GeneratedJsonAdapter(").append("Placeholder.Dots").append(')')
      }

  override fun fromJson(reader: JsonReader): Dots {
    var color: Jsonized? = null
    var backgroundColor: Jsonized? = null
    var size: DimensionSize? = null
    // Starts with every bit set. A present backgroundColor clears bit 1 and a present size clears
    // bit 2. color clears no bit, so it never decides the branch below.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          color = colorAdapter.fromJson(reader)
        }

        1 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the null replaces the constructor
          // default.
          mask = mask and 0xfffffffd.toInt()
        }

        2 -> {
          size = sizeAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only size is present, the mask is 0xfffffffb and fails this test. The synthetic
    // path then passes that mask, and the constructor supplies the default for backgroundColor.
    if (mask == 0xfffffff9.toInt()) {
      return Dots(
          color = color,
          backgroundColor = backgroundColor,
          size = size
      )
    } else {
      // Some properties were absent, so their defaults come from the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Dots> = this.constructorRef ?: Dots::class.java.getDeclaredConstructor(
              Jsonized::class.java,
              Jsonized::class.java,
              DimensionSize::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          color,
          backgroundColor,
          size,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Dots?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    colorAdapter.toJson(writer, value_.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
