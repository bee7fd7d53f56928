/*
 * Serializes WaterfallRequest to JSON and parses it back through Moshi. connectionType is required
 * and non-null. carrier is nullable with no default, so it becomes null when absent.
 * privacySettings and extraParams have defaults, and their presence is tracked by bits 2 and 3 of
 * a mask. When both appear, the constructor is called directly; otherwise a reflectively found
 * default-arguments constructor, cached after the first lookup, builds the missing values.
 */
package ir.tapsell.mediation.network.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "PublicApiImplicitType")
internal class WaterfallRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallRequest>() {
  private val readerOptions: JsonReader.Options = JsonReader.Options.of("connectionType", "carrier",
      "privacySettings", "extraParams")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "connectionType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "carrier")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet(), "privacySettings")

  private val extraParamsAdapter: JsonAdapter<ExtraParams> =
      moshi.adapter<ExtraParams>(ExtraParams::class.java, emptySet(), "extraParams")

  @Volatile
  private var cachedConstructor: Constructor<WaterfallRequest>? = null

  override fun fromJson(reader: JsonReader): WaterfallRequest {
    var connectionType: String? = null
    var carrier: String? = null
    var privacySettings: PrivacySettings? = null
    var extraParams: ExtraParams? = null
    // Bits 2 and 3 stand for privacySettings and extraParams, their constructor indices; carrier
    // gets no bit because it has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(readerOptions)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          connectionType = stringAdapter.fromJson(reader)
          if (connectionType == null) {
            throw Util.unexpectedNull("connectionType", "connectionType", reader)
          }
        }
        1 -> {
          // There is no null check here: carrier is nullable, so a JSON null is stored as is.
          carrier = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
          // privacySettings may be omitted, but an explicit null is an error.
          if (privacySettings == null) {
            throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          extraParams = extraParamsAdapter.fromJson(reader)
          // An explicit null for extraParams still clears bit 3, so null is passed as given rather
          // than taking the default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Both defaulted keys were read here, so privacySettings is non-null and the cast holds.
    if(mask0 == 0xfffffff3.toInt()) {
      return WaterfallRequest(connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
          carrier, privacySettings as PrivacySettings, extraParams)
    }
    // Not every defaulted property was present: use the synthetic constructor that fills in defaults
    val constructor = cachedConstructor
        ?: WaterfallRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, PrivacySettings::class.java, ExtraParams::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { cachedConstructor = it }
    // Example: a body with only connectionType leaves mask0 at -1, so the constructor calls
    // PrivacySettings.Factory.create() and sets extraParams to null; the final null fills the
    // marker parameter.
    return constructor.newInstance(connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader), carrier, privacySettings, extraParams, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: WaterfallRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectionType")
    stringAdapter.toJson(writer, value_.connectionType)
    writer.name("carrier")
    // Whether a null carrier or extraParams is written as JSON null or dropped depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.carrier)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("extraParams")
    extraParamsAdapter.toJson(writer, value_.extraParams)
    writer.endObject()
  }

  /**
   * 38 matches the result length: 21 for the prefix, 16 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("WaterfallRequest").append(')')
  }
}
