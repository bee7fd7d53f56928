/*
 * Converts Animation.Scale to and from a JSON object with the keys valuesOfX, valuesOfY, pivotX,
 * pivotY and config. The two value lists and config are required, while either pivot may be
 * omitted. fromJson records which pivots it read as cleared mask bits. When both were read, it
 * calls the primary constructor. Otherwise it hands the mask to a cached reflective defaults
 * constructor, which fills in the missing pivots.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class Animation_ScaleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Animation.Scale>() {
  private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY",
      "pivotX", "pivotY", "config")

  /**
   * A single List<Float> adapter serves both valuesOfX and valuesOfY.
   */
  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "valuesOfX")

  /**
   * A single Float adapter serves both pivots.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "pivotX")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  /**
   * This stays null until the first object that lacks a pivot, then holds the looked-up
   * constructor for reuse.
   */
  @Volatile
  private var constructorRef: Constructor<Animation.Scale>? = null

  public override fun fromJson(reader: JsonReader): Animation.Scale {
    var valuesOfX: List<Float>? = null
    var valuesOfY: List<Float>? = null
    var pivotX: Float = 0F
    var pivotY: Float = 0F
    var config: AnimationConfig? = null
    // A cleared bit marks a defaulted parameter read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> valuesOfX = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfX",
            "valuesOfX", reader)

        1 -> valuesOfY = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfY",
            "valuesOfY", reader)

        2 -> {
          pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX", "pivotX",
              reader)
          // pivotX is the third constructor parameter, so it uses bit 2, and pivotY uses bit 3;
          // the required lists and config occupy positions 0, 1 and 4 but are never masked.
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY", "pivotY",
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }

        4 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 2 and 3 of -1 gives ...11110011, which is -13. If only pivotY were present,
    // the mask would be -9 and the reflective path would run.
    if (mask0 == -13) {
      // Both pivots were read, so the primary constructor can be called directly.
      return Animation.Scale(
          valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
          valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
          pivotX = pivotX,
          pivotY = pivotY,
          config = config ?: throw Util.missingProperty("config", "config", reader)
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing pivots.
    val localConstructor: Constructor<Animation.Scale> = this.constructorRef
        ?: Animation.Scale::class.java.getDeclaredConstructor(List::class.java, List::class.java,
            Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            AnimationConfig::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The required properties are checked in argument order (valuesOfX, valuesOfY, config) before
    // the reflective call, so a missing one fails with missingProperty.
    return localConstructor.newInstance(
        valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
        valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
        pivotX,
        pivotY,
        config ?: throw Util.missingProperty("config", "config", reader),
        mask0,
        null
    )
  }

  /**
   * All five keys are always written in constructor order, so output from this adapter always
   * takes the direct-constructor path when read back.
   */
  public override fun toJson(writer: JsonWriter, value_: Animation.Scale?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valuesOfX")
    valuesAdapter.toJson(writer, value_.valuesOfX)
    writer.name("valuesOfY")
    valuesAdapter.toJson(writer, value_.valuesOfY)
    writer.name("pivotX")
    floatAdapter.toJson(writer, value_.pivotX)
    writer.name("pivotY")
    floatAdapter.toJson(writer, value_.pivotY)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }

  /**
   * The capacity of 37 is 21 characters for the prefix, 15 for the name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(")
      .append("Animation.Scale").append(')') }
}
