/*
 * Reads and writes MediaSize as a JSON object with required "portrait" and "landscape" objects,
 * both handled by one MediaOrientationSize adapter taken from the Moshi instance. fromJson throws
 * if either key is missing or null, so there is no default orientation. Unknown keys are skipped.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MediaSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  /**
   * One adapter serves both orientations because they share a type; the "portrait" argument is
   * only the property name passed to the lookup.
   */
  private val orientationSizeAdapter: JsonAdapter<MediaSize.MediaOrientationSize> =
      moshi.adapter(MediaSize.MediaOrientationSize::class.java, emptySet(), "portrait")

  public override fun fromJson(reader: JsonReader): MediaSize {
    var portrait: MediaSize.MediaOrientationSize? = null
    var landscape: MediaSize.MediaOrientationSize? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> portrait = orientationSizeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("portrait", "portrait", reader)
        1 -> landscape = orientationSizeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("landscape", "landscape", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the later value wins, because each read overwrites the variable.
    return MediaSize(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        landscape = landscape ?:
            throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: MediaSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Portrait is always written before landscape, while fromJson accepts either order.
    writer.name("portrait")
    orientationSizeAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    orientationSizeAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MediaSize").append(')') }
}
