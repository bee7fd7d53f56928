/*
 * Maps a single stack frame between JSON and FrameModel. fromJson fills five locals from the keys
 * in options and skips unknown keys. It then requires module, in_app, function and lineno to be
 * present and non-null, while filename may be missing or null. toJson writes all five keys in the
 * same order and turns the property names inApp and lineNumber into the JSON keys in_app and
 * lineno.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_Item_StackTraceModel_FrameModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>() {
  /**
   * Branch indices follow this order: 2 is in_app and 4 is lineno, the two keys whose JSON names
   * differ from the property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filename", "module", "in_app",
      "function", "lineno")

  private val filenameAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "filename")

  private val moduleAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "module")

  /**
   * Requested with the primitive boolean type, matching the non-null inApp argument passed to the
   * constructor.
   */
  private val inAppAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "inApp")

  /**
   * Also requested with the primitive int type: a JSON number such as 42 becomes lineNumber 42,
   * while a value such as 42.5 is not accepted as an int.
   */
  private val lineNumberAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "lineNumber")

  override
      fun fromJson(reader:
      JsonReader): SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel {
    reader.beginObject()
    var filename: String? = null
    var module: String? = null
    var inApp: Boolean? = null
    var function: String? = null
    var lineNumber: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> filename = filenameAdapter.fromJson(reader)
        1 -> {
          module = moduleAdapter.fromJson(reader)
          if (module == null) {
            throw Util.unexpectedNull("module", "module", reader)
          }
        }
        2 -> {
          inApp = inAppAdapter.fromJson(reader)
          // Error messages carry both the property name and the JSON key, so an in_app failure
          // reports inApp alongside in_app.
          if (inApp == null) {
            throw Util.unexpectedNull("inApp", "in_app", reader)
          }
        }
        3 -> {
          // function is read through moduleAdapter; both fields are plain String adapters, so a
          // separate adapter would give the same result.
          function = moduleAdapter.fromJson(reader)
          if (function == null) {
            throw Util.unexpectedNull("function", "function", reader)
          }
        }
        4 -> {
          lineNumber = lineNumberAdapter.fromJson(reader)
          if (lineNumber == null) {
            throw Util.unexpectedNull("lineNumber", "lineno", reader)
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
    // Example: {"module":"m","in_app":true,"function":"f","lineno":7} builds a frame with filename
    // null, while dropping lineno from it would throw missingProperty for lineNumber.
    return SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
        filename,
        module ?: throw Util.missingProperty("module", "module", reader),
        inApp ?: throw Util.missingProperty("inApp", "in_app", reader),
        function ?: throw Util.missingProperty("function", "function", reader),
        lineNumber ?: throw Util.missingProperty("lineNumber", "lineno", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filename")
    filenameAdapter.toJson(writer, value.filename)
    writer.name("module")
    moduleAdapter.toJson(writer, value.module)
    writer.name("in_app")
    inAppAdapter.toJson(writer, value.inApp)
    writer.name("function")
    // function is written with moduleAdapter as well, mirroring how it is read.
    moduleAdapter.toJson(writer, value.function)
    writer.name("lineno")
    lineNumberAdapter.toJson(writer, value.lineNumber)
    writer.endObject()
  }

  override
      fun toString(): String = "GeneratedJsonAdapter(" +
      "SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel)"
}
