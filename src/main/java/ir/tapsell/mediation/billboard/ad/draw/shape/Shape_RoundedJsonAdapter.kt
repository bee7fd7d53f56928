/*
 * Reads and writes Shape.Rounded as a JSON object of four integer corner radii, all handled by one
 * shared Int adapter. fromJson clears one mask bit for each corner it reads, throws on a JSON
 * null, and skips unknown names. If all four corners appear, the constructor is called directly.
 * Otherwise a cached reflective constructor receives the mask and fills the missing corners with
 * their zero defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Shape_RoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.Rounded>() {
  @Volatile
  private var constructorRef: Constructor<Shape.Rounded>? = null

  private val options: JsonReader.Options =
      JsonReader.Options.of("topLeftRadius", "topRightRadius", "bottomLeftRadius",
      "bottomRightRadius")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "topLeftRadius")

  public override fun fromJson(reader: JsonReader): Shape.Rounded {
    var topLeftRadius: Int? = 0
    var topRightRadius: Int? = 0
    var bottomLeftRadius: Int? = 0
    var bottomRightRadius: Int? = 0
    // Each property read from the JSON clears its bit; set bits fall back to the defaults
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options, so 0 to 3 follow the order topLeft,
      // topRight, bottomLeft, bottomRight, and -1 means no name matched.
      when (reader.selectName(options)) {
        0 -> {
          topLeftRadius = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("topLeftRadius", "topLeftRadius", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          topRightRadius = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("topRightRadius", "topRightRadius", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          bottomLeftRadius = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("bottomLeftRadius", "bottomLeftRadius", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          bottomRightRadius = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("bottomRightRadius", "bottomRightRadius", reader)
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
    // -16 has every bit set except the low four, which means every corner was read. With only
    // topLeftRadius present, the mask is -1 and not 1 = -2, so the reflective path runs and the
    // other three corners get defaults.
    if (mask0 == -16) {
      return Shape.Rounded(
          topLeftRadius = topLeftRadius!!,
          topRightRadius = topRightRadius!!,
          bottomLeftRadius = bottomLeftRadius!!,
          bottomRightRadius = bottomRightRadius!!
      )
    }
    // Let the synthetic defaults constructor fill in the missing properties
    val localConstructor: Constructor<Shape.Rounded> = this.constructorRef
        ?: Shape.Rounded::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
        Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The mask is passed right after the four values, and the trailing null fills the marker
    // parameter that sets this constructor apart from the public one.
    return localConstructor.newInstance(topLeftRadius, topRightRadius, bottomLeftRadius,
        bottomRightRadius, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Shape.Rounded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four corners are written in a fixed order, even when they are zero.
    writer.beginObject()
    writer.name("topLeftRadius")
    intAdapter.toJson(writer, value.topLeftRadius)
    writer.name("topRightRadius")
    intAdapter.toJson(writer, value.topRightRadius)
    writer.name("bottomLeftRadius")
    intAdapter.toJson(writer, value.bottomLeftRadius)
    writer.name("bottomRightRadius")
    intAdapter.toJson(writer, value.bottomRightRadius)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Shape.Rounded").append(')') }
}
