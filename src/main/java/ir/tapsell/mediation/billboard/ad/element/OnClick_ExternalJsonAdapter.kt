/*
 * Reads and writes OnClick.External as a JSON object whose one required field is the string "url";
 * any other names are skipped while reading.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OnClick_ExternalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnClick.External>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun fromJson(reader: JsonReader): OnClick.External {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "url": null throws here, reporting the JSON field name, rather than leaving
        // url null.
        0 -> url = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If url never appeared, as in {}, this throws missingProperty after the whole object has been
    // consumed.
    return OnClick.External(
        url = url ?: throw Util.missingProperty("url", "url", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: OnClick.External?) {
    // Only non-null values can be written; a caller that needs JSON null must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.External").append(')') }
}
