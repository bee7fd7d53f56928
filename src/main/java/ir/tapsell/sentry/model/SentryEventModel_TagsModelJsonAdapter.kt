/*
 * Converts an event's tag object to and from SentryEventModel.TagsModel. fromJson reads seven
 * known keys into locals and skips any others. It then requires app, engine and level, while
 * brand, os and both SDK versions may be missing or null. toJson writes all seven keys back and
 * maps packageName to the JSON key app. Two String adapters split the text fields by whether they
 * are required, and one boxed Int adapter serves both SDK versions.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_TagsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.TagsModel>() {
  /**
   * Index 1 is app, read into packageName; indices 3 and 4 are the SDK versions that share
   * targetSdkVersionAdapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "app", "engine",
      "targetSdkVersion", "minSdkVersion", "level", "os")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "brand")

  private val packageNameAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "packageName")

  /**
   * javaObjectType asks for the boxed Integer, so a JSON null yields a null Int instead of
   * failing, which keeps targetSdkVersion and minSdkVersion optional.
   */
  private val targetSdkVersionAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "targetSdkVersion")

  override fun fromJson(reader: JsonReader): SentryEventModel.TagsModel {
    reader.beginObject()
    var brand: String? = null
    var packageName: String? = null
    var engine: String? = null
    var targetSdkVersion: Int? = null
    var minSdkVersion: Int? = null
    var level: String? = null
    var os: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> brand = stringAdapter.fromJson(reader)
        1 -> {
          packageName = packageNameAdapter.fromJson(reader)
          if (packageName == null) {
            throw Util.unexpectedNull("packageName", "app", reader)
          }
        }
        2 -> {
          engine = packageNameAdapter.fromJson(reader)
          if (engine == null) {
            throw Util.unexpectedNull("engine", "engine", reader)
          }
        }
        // There is no null check here, so {"targetSdkVersion":null} leaves targetSdkVersion null
        // and passes it through to the model.
        3 -> targetSdkVersion = targetSdkVersionAdapter.fromJson(reader)
        4 -> minSdkVersion = targetSdkVersionAdapter.fromJson(reader)
        5 -> {
          level = packageNameAdapter.fromJson(reader)
          if (level == null) {
            throw Util.unexpectedNull("level", "level", reader)
          }
        }
        6 -> os = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are positional and follow the TagsModel constructor: packageName sits second even
    // though its JSON key is app.
    return SentryEventModel.TagsModel(
        brand,
        packageName ?: throw Util.missingProperty("packageName", "app", reader),
        engine ?: throw Util.missingProperty("engine", "engine", reader),
        targetSdkVersion,
        minSdkVersion,
        level ?: throw Util.missingProperty("level", "level", reader),
        os
    )
  }

  override fun toJson(writer: JsonWriter, value: SentryEventModel.TagsModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("app")
    packageNameAdapter.toJson(writer, value.packageName)
    writer.name("engine")
    packageNameAdapter.toJson(writer, value.engine)
    writer.name("targetSdkVersion")
    // minSdkVersion is written with the same boxed Int adapter, so a null version is passed on
    // rather than rejected.
    targetSdkVersionAdapter.toJson(writer, value.targetSdkVersion)
    writer.name("minSdkVersion")
    targetSdkVersionAdapter.toJson(writer, value.minSdkVersion)
    writer.name("level")
    packageNameAdapter.toJson(writer, value.level)
    writer.name("os")
    stringAdapter.toJson(writer, value.os)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.TagsModel)"
}
