/*
 * Reads and writes an event's modules object as a ModulesModel holding one version string. Only
 * the single key in options is read into tapsellVersion, and every other key is skipped. The
 * object is rejected when that key is absent or its value is null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ModulesModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ModulesModel>() {
  /**
   * The JSON key differs from the property name tapsellVersion, and both names appear in the error
   * messages below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Tapsell")

  private val tapsellVersionAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "tapsellVersion")

  override fun fromJson(reader: JsonReader): SentryEventModel.ModulesModel {
    reader.beginObject()
    var tapsellVersion: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tapsellVersion = tapsellVersionAdapter.fromJson(reader)
          if (tapsellVersion == null) {
            throw Util.unexpectedNull("tapsellVersion", "Tapsell", reader)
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
    // An object such as {"other":"1.0"} gets through the loop but fails here with missingProperty,
    // because tapsellVersion was never set.
    return SentryEventModel.ModulesModel(
        tapsellVersion ?: throw Util.missingProperty("tapsellVersion", "Tapsell", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SentryEventModel.ModulesModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Tapsell")
    tapsellVersionAdapter.toJson(writer, value.tapsellVersion)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ModulesModel)"
}
