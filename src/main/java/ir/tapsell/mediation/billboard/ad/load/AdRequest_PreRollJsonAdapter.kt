package ir.tapsell.mediation.billboard.ad.load

import w5.JsonAdapter
import w5.JsonReader
import w5.JsonWriter
import w5.Moshi
import w5.v_2
import x5.Util

public class AdRequest_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.PreRoll>()
    {
  private val options: v_2 = v_2.a("zoneId")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * A null or missing zoneId throws, so no PreRoll is ever built without a zone id.
   */
  public override fun fromJson(reader: JsonReader): AdRequest.PreRoll? {
    var zoneId: String? = null
    reader.B()
    while (reader.N()) {
      when (reader.Z(options)) {
        0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.l("zoneId", "zoneId",
          reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.b0()
          reader.c0()
        }
      }
    }
    reader.F()
    return AdRequest.PreRoll(
        zoneId = zoneId ?: throw Util.f("zoneId", "zoneId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdRequest.PreRoll?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.B()
    writer.O("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.G()
  }

  /**
   * Capacity 39 is the exact length: 21 for the prefix, 17 for the type name, 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AdRequest.PreRoll").append(')') }
}
