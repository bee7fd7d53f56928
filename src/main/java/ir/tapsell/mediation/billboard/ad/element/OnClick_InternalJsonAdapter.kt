/*
 * Reads and writes OnClick.Internal as a JSON object with one required field, "action", handing
 * the enum conversion to the adapter Moshi supplies for OnClick.Internal.Action.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OnClick_InternalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnClick.Internal>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  /**
   * How JSON strings map to DISMISS, MUTE or NO_ACTION is decided by the enum adapter Moshi
   * returns, not by this class.
   */
  private val actionAdapter: JsonAdapter<OnClick.Internal.Action> =
      moshi.adapter(OnClick.Internal.Action::class.java, emptySet(), "action")

  override fun fromJson(reader: JsonReader): OnClick.Internal {
    var action: OnClick.Internal.Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for action is rejected at once, so every Internal built here holds a
        // non-null action.
        0 -> action = actionAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("action", "action", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without action, such as {}, fails here, after endObject has run.
    return OnClick.Internal(
        action = action ?: throw Util.missingProperty("action", "action", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: OnClick.Internal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.Internal").append(')') }
}
