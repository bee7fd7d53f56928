/*
 * Reads and writes Shape.AllRounded as a JSON object with one integer "radius" field. fromJson
 * uses a bitmask to record whether radius appeared. If it did, the constructor is called directly.
 * Otherwise a defaults-filling constructor is looked up by reflection on the first such call,
 * cached in a volatile field, and reused after that.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Shape_AllRoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.AllRounded>() {
  /**
   * Volatile so that a constructor found on one thread is visible to other threads; if two threads
   * race, the lookup simply happens twice.
   */
  @Volatile
  private var constructorRef: Constructor<Shape.AllRounded>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("radius")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "radius")

  public override fun fromJson(reader: JsonReader): Shape.AllRounded {
    var radius: Int? = 0
    // Each property read from the JSON clears its bit; set bits fall back to the defaults
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius",
              "radius", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 was cleared, so radius was present and no default is needed; an empty object
    // {} leaves mask0 at -1 and takes the reflective path, which gives radius 0.
    if (mask0 == -2) {
      return Shape.AllRounded(
          radius = radius!!
      )
    }
    // Let the synthetic defaults constructor fill in the missing properties
    val localConstructor: Constructor<Shape.AllRounded> = this.constructorRef
        ?: Shape.AllRounded::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(radius, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Shape.AllRounded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("radius")
    intAdapter.toJson(writer, value.radius)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Shape.AllRounded").append(')') }
}
