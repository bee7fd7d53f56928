/*
 * Maps AdRequest.PreRoll to and from a JSON object carrying one zoneId string, with the value
 * handled by a String adapter from the supplied Moshi. Unrecognised keys are skipped while
 * reading; a null or missing zoneId ends in an exception, and writing always produces exactly one
 * key.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdRequest_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.PreRoll>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  public override fun fromJson(reader: JsonReader): AdRequest.PreRoll? {
    var zoneId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If zoneId appears twice, each read replaces the earlier value, so for
        // {"zoneId":"a","zoneId":"b"} the result holds "b".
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
    return AdRequest.PreRoll(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdRequest.PreRoll?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AdRequest.PreRoll").append(')') }
}
