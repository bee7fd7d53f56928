/*
 * Converts AnimationConfig to and from a JSON object with the keys duration, repeatCount,
 * repeatMode and interpolator, handing each value to a Moshi adapter for its type. fromJson clears
 * one bit of a mask for each key it reads, then picks a constructor. If all four keys were read,
 * it calls the primary constructor. Otherwise it calls the Kotlin defaults constructor, found by
 * reflection and cached in constructorRef, so the class defaults fill the keys that were absent.
 * toJson always writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.billboard.InterpolatorType
import ir.tapsell.mediation.billboard.RepeatMode
import java.lang.reflect.Constructor

public class AnimationConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AnimationConfig>() {
  /**
   * The order here fixes the index that selectName returns (0 to 3), and the when branches in
   * fromJson depend on it; a name not in this list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "repeatCount",
      "repeatMode", "interpolator")

  private val durationAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "duration")

  private val repeatCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "repeatCount")

  private val repeatModeAdapter: JsonAdapter<RepeatMode> =
      moshi.adapter(RepeatMode::class.java, emptySet(), "repeatMode")

  private val interpolatorAdapter: JsonAdapter<InterpolatorType> =
      moshi.adapter(InterpolatorType::class.java, emptySet(), "interpolator")

  @Volatile
  private var constructorRef: Constructor<AnimationConfig>? = null

  public override fun fromJson(reader: JsonReader): AnimationConfig {
    var duration: Time? = null
    // The 0 is only a placeholder: if repeatCount is absent, its mask bit stays set and the
    // defaults constructor ignores this value.
    var repeatCount: Int = 0
    var repeatMode: RepeatMode? = null
    var interpolator: InterpolatorType? = null
    // A cleared bit marks a parameter read from the JSON; set bits keep their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          // Bit n matches the nth constructor parameter, so duration is bit 0 and interpolator is
          // bit 3. A duplicate key overwrites the earlier value and clears the same bit again.
          mask0 = mask0 and (1 shl 0).inv()
        }

        1 -> {
          repeatCount = repeatCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "repeatCount", "repeatCount", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }

        2 -> {
          repeatMode = repeatModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "repeatMode", "repeatMode", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          interpolator = interpolatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "interpolator", "interpolator", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask starts as -1 (all bits set). Clearing bits 0 to 3 leaves ...11110000, which is -16,
    // so only an object holding all four keys takes this path.
    if (mask0 == -16) {
      // Every parameter was read, so the primary constructor can be called directly.
      return AnimationConfig(
          duration = duration as Time,
          repeatCount = repeatCount,
          repeatMode = repeatMode as RepeatMode,
          interpolator = interpolator as InterpolatorType
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing parameters.
    val localConstructor: Constructor<AnimationConfig> = this.constructorRef
        ?: AnimationConfig::class.java.getDeclaredConstructor(Time::class.java,
            Int::class.javaPrimitiveType, RepeatMode::class.java, InterpolatorType::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Parameters left null or 0 still have their bit set, so the class defaults replace them; the
    // last null fills the marker parameter.
    return localConstructor.newInstance(
        duration,
        repeatCount,
        repeatMode,
        interpolator,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected, because this adapter never writes a JSON null itself.
   */
  public override fun toJson(writer: JsonWriter, value_: AnimationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("repeatCount")
    repeatCountAdapter.toJson(writer, value_.repeatCount)
    writer.name("repeatMode")
    repeatModeAdapter.toJson(writer, value_.repeatMode)
    writer.name("interpolator")
    interpolatorAdapter.toJson(writer, value_.interpolator)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact result length: 21 characters for the prefix, 15 for the name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AnimationConfig").append(')') }
}
