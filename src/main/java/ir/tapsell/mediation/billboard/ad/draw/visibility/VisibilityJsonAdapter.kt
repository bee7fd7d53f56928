/*
 * Converts between a JSON object with two required boolean fields, "portrait" and "landscape", and
 * a Visibility value, using one Moshi Boolean adapter for both. fromJson gathers each field into a
 * nullable local while scanning and builds the result only after the whole object is consumed;
 * toJson always writes both fields, portrait first.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VisibilityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Visibility>() {
  /**
   * selectName returns a name's index in this list, so 0 is portrait and 1 is landscape; any other
   * name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "portrait")

  override fun fromJson(reader: JsonReader): Visibility {
    var portrait: Boolean? = null
    var landscape: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> portrait = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("portrait", "portrait", reader)
        1 -> landscape = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("landscape", "landscape", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null has already failed as unexpectedNull, so a null here means the name
    // never appeared, as in {"portrait":true}, which fails as missingProperty.
    return Visibility(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Visibility?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    booleanAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    booleanAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Visibility").append(')') }
}
