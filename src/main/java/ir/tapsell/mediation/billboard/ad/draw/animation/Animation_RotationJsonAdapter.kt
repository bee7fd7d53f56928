/*
 * Converts Animation.Rotation to and from a JSON object with the keys values, pivotX, pivotY and
 * config. values and config are required. The two pivots may be omitted, and each one read clears
 * its bit in a mask. When both pivots are present, the primary constructor is used. Otherwise a
 * cached reflective defaults constructor receives the mask so the class defaults fill the missing
 * pivots.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class Animation_RotationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Animation.Rotation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY",
      "config")

  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "values")

  /**
   * The same Float adapter reads and writes both pivotX and pivotY.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "pivotX")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  @Volatile
  private var constructorRef: Constructor<Animation.Rotation>? = null

  public override fun fromJson(reader: JsonReader): Animation.Rotation {
    var values: List<Float>? = null
    var pivotX: Float = 0F
    var pivotY: Float = 0F
    var config: AnimationConfig? = null
    // A cleared bit marks a defaulted parameter read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // values has no mask bit because it is required; its absence is caught after the loop
        // instead.
        0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
            "values", reader)

        1 -> {
          pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX", "pivotX",
              reader)
          // The bit positions follow the constructor parameter order (values 0, pivotX 1, pivotY
          // 2, config 3), so only bits 1 and 2 are ever cleared.
          mask0 = mask0 and (1 shl 1).inv()
        }

        2 -> {
          pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY", "pivotY",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 and 2 of -1 gives ...11111001, which is -7. With only pivotX read, the mask
    // would be -3 and the reflective path would be taken.
    if (mask0 == -7) {
      // Both pivots were read, so the primary constructor can be called directly.
      return Animation.Rotation(
          values = values ?: throw Util.missingProperty("values", "values", reader),
          pivotX = pivotX,
          pivotY = pivotY,
          config = config ?: throw Util.missingProperty("config", "config", reader)
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing pivots.
    val localConstructor: Constructor<Animation.Rotation> = this.constructorRef
        ?: Animation.Rotation::class.java.getDeclaredConstructor(List::class.java,
            Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            AnimationConfig::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The required values and config are still checked before the call, in argument order, so a
    // missing one fails with missingProperty rather than reaching the constructor.
    return localConstructor.newInstance(
        values ?: throw Util.missingProperty("values", "values", reader),
        pivotX,
        pivotY,
        config ?: throw Util.missingProperty("config", "config", reader),
        mask0,
        null
    )
  }

  /**
   * Both pivots are always written, including ones that came from defaults.
   */
  public override fun toJson(writer: JsonWriter, value_: Animation.Rotation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.name("pivotX")
    floatAdapter.toJson(writer, value_.pivotX)
    writer.name("pivotY")
    floatAdapter.toJson(writer, value_.pivotY)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }

  /**
   * The capacity of 40 is 21 characters for the prefix, 18 for the name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(")
      .append("Animation.Rotation").append(')') }
}
