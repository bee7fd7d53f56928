/*
 * Reads and writes the JSON form of an app-open ad request. The object has a single key, "zoneId",
 * which must hold a non-null string.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdRequest_AppOpenJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdRequest.AppOpen>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  public override fun fromJson(reader: JsonReader): AdRequest.AppOpen? {
    var zoneId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "zoneId" and -1 for any other key. A repeated "zoneId" overwrites
      // the earlier value, and an explicit null fails at once.
      when (reader.selectName(options)) {
        0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
          reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with no "zoneId" key, such as {}, reaches here with zoneId still null and fails as a
    // missing property.
    return AdRequest.AppOpen(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdRequest.AppOpen?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AdRequest.AppOpen").append(')') }
}
