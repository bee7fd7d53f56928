/*
 * Converts Animation.Fade to and from a JSON object with a list of floats under values and an
 * AnimationConfig under config. Both keys are required and neither has a default, so no mask or
 * reflection is used, and the primary constructor is called directly once the whole object has
 * been read.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class Animation_FadeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Animation.Fade>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values", "config")

  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "values")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  public override fun fromJson(reader: JsonReader): Animation.Fade {
    var values: List<Float>? = null
    var config: AnimationConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a key fails at once through unexpectedNull, while a repeated key simply
        // overwrites the earlier value.
        0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
            "values", reader)

        1 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null and fails here through missingProperty;
    // values is checked before config.
    return Animation.Fade(
        values = values ?: throw Util.missingProperty("values", "values", reader),
        config = config ?: throw Util.missingProperty("config", "config", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Animation.Fade?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }

  /**
   * The capacity of 36 is 21 characters for the prefix, 14 for the name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(")
      .append("Animation.Fade").append(')') }
}
