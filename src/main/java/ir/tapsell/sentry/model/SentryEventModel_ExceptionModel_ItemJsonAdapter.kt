/*
 * Converts one exception entry between JSON and SentryEventModel.ExceptionModel.Item. fromJson
 * matches each key against options by index, keeps the values in locals and builds the Item only
 * after endObject. toJson writes the four keys in a fixed order. The stacktrace object is handed
 * to the StackTraceModel adapter, so reading an item also reads its frames.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel
.ExceptionModel.Item>() {
  // Indices 0 to 3 must match the when branches in fromJson; reordering these names without the
  // branches would send values into the wrong locals.
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "module",
      "stacktrace")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val stackTraceModelAdapter: JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel> =
      moshi.adapter(SentryEventModel.ExceptionModel.Item.StackTraceModel::class.java, emptySet(),
      "stacktrace")

  override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item {
    reader.beginObject()
    var type: String? = null
    var value: String? = null
    var module: String? = null
    var stacktrace: SentryEventModel.ExceptionModel.Item.StackTraceModel? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"type":"A","type":"B"} gives type B.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader)
        1 -> value = stringAdapter.fromJson(reader)
        2 -> module = stringAdapter.fromJson(reader)
        3 -> {
          stacktrace = stackTraceModelAdapter.fromJson(reader)
          // Only stacktrace is required. An explicit null fails here, and an absent key fails at
          // construction via missingProperty, while type, value and module may stay null.
          if (stacktrace == null) {
            throw Util.unexpectedNull("stacktrace", "stacktrace", reader)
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
    return SentryEventModel.ExceptionModel.Item(
        type,
        value,
        module,
        stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel.Item?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("module")
    stringAdapter.toJson(writer, value.module)
    writer.name("stacktrace")
    stackTraceModelAdapter.toJson(writer, value.stacktrace)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item)"
}
