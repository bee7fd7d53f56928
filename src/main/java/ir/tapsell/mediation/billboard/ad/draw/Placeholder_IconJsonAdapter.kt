/*
 * Converts JSON objects to and from Placeholder.Icon with Moshi. One Jsonized adapter serves both
 * color and backgroundColor, and separate adapters handle size and the required name string.
 * fromJson tracks the defaulted properties it sees in a bit mask. It then builds the Icon directly
 * or through a cached default-argument constructor. name is checked in both branches, so an Icon
 * is never built without it.
 */
package ir.tapsell.mediation.billboard.ad.draw

import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.Placeholder.Icon
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Placeholder_IconJsonAdapter(moshi: Moshi) : JsonAdapter<Icon>() {

  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size", "name")

  private val colorAdapter: JsonAdapter<Jsonized> =
      moshi.adapter<Jsonized>(Jsonized::class.java, emptySet(), "color")

  private val sizeAdapter: JsonAdapter<DimensionSize> =
      moshi.adapter<DimensionSize>(DimensionSize::class.java, emptySet(), "size")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Icon>? = null

  override fun toString() = buildString(capacity = 38) {
      append("GeneratedJsonAdapter(").append("Placeholder.Icon").append(')')
      }

  override fun fromJson(reader: JsonReader): Icon {
    var color: Jsonized? = null
    var backgroundColor: Jsonized? = null
    var size: DimensionSize? = null
    var name: String? = null
    // Only backgroundColor (bit 1) and size (bit 2) clear bits. name clears none because its
    // absence is an error, not a default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          color = colorAdapter.fromJson(reader)
        }

        1 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }

        2 -> {
          size = sizeAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }

        3 -> {
          name = nameAdapter.fromJson(reader)
          // A literal JSON null for name fails here at once, before the rest of the object is
          // read.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing both defaulted keys clears bits 1 and 2 of -1, giving 0xfffffff9. A missing name
    // still throws missingProperty here, after the object has been fully consumed.
    if (mask == 0xfffffff9.toInt()) {
      return Icon(
          color = color,
          backgroundColor = backgroundColor,
          size = size,
          name = name
              ?: throw Util.missingProperty("name", "name", reader)
      )
    } else {
      // Some properties were absent, so their defaults come from the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Icon> = this.constructorRef ?: Icon::class.java.getDeclaredConstructor(
              Jsonized::class.java,
              Jsonized::class.java,
              DimensionSize::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Arguments follow the declared parameter order. Next comes the mask that tells the
      // constructor which defaults to apply, then null for the marker parameter.
      return localConstructor.newInstance(
          color,
          backgroundColor,
          size,
          name
              ?: throw Util.missingProperty("name", "name", reader),
          mask,
          null
      )
    }
  }

  /**
   * Writes all four keys in a fixed order and hands any null color, backgroundColor or size to its
   * adapter. A null Icon throws unless this adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Icon?) {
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
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
