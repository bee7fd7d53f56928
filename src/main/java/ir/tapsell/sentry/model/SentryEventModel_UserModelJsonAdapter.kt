/*
 * Maps an event's user object to UserModel and back. All three fields are optional. fromJson
 * leaves any missing key as null, skips unknown keys and never throws for absent data, and toJson
 * writes every field through one shared String adapter.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryEventModel_UserModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.UserModel>() {
  /**
   * Snake-case JSON keys map to camel-case properties: consent_status to consentStatus,
   * advertising_id to advertisingId and android_id to androidId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("consent_status",
      "advertising_id", "android_id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "consentStatus")

  override fun fromJson(reader: JsonReader): SentryEventModel.UserModel {
    reader.beginObject()
    var consentStatus: String? = null
    var advertisingId: String? = null
    var androidId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here is kept as null rather than rejected, so {} yields a UserModel with all
        // three fields null.
        0 -> consentStatus = stringAdapter.fromJson(reader)
        1 -> advertisingId = stringAdapter.fromJson(reader)
        2 -> androidId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentryEventModel.UserModel(
        consentStatus,
        advertisingId,
        androidId
    )
  }

  override fun toJson(writer: JsonWriter, value: SentryEventModel.UserModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consent_status")
    // A null field is still passed to the String adapter; whether the pair then appears as null or
    // is left out depends on the writer's serializeNulls setting.
    stringAdapter.toJson(writer, value.consentStatus)
    writer.name("advertising_id")
    stringAdapter.toJson(writer, value.advertisingId)
    writer.name("android_id")
    stringAdapter.toJson(writer, value.androidId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.UserModel)"
}
