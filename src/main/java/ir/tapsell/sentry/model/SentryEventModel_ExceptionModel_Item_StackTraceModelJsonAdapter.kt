/*
 * Reads and writes the stacktrace object of an exception item, whose only known key is frames.
 * fromJson decodes the frames list through a List<FrameModel> adapter, which hands each element to
 * the frame adapter. It rejects the object if frames is null or absent, and toJson writes the list
 * back under the same key.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_Item_StackTraceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("frames")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi picks a list adapter that decodes
   * each entry as a FrameModel instead of a raw map.
   */
  private val frameListAdapter: JsonAdapter<List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel::class.java), emptySet(),
      "frames")

  override
      fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item.StackTraceModel {
    reader.beginObject()
    var frames: List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          frames = frameListAdapter.fromJson(reader)
          if (frames == null) {
            throw Util.unexpectedNull("frames", "frames", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array gives an empty list and passes; only a missing frames key throws here.
    return SentryEventModel.ExceptionModel.Item.StackTraceModel(
        frames ?: throw Util.missingProperty("frames", "frames", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel.Item.StackTraceModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frames")
    frameListAdapter.toJson(writer, value.frames)
    writer.endObject()
  }

  override
      fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item.StackTraceModel)"
}
