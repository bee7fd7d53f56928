/*
 * Reads and writes AdNetworkAdConfig.Interstitial as a JSON object through Moshi, with one
 * delegate adapter per property type taken from the supplied Moshi at construction. fromJson
 * matches keys by position in jsonOptions and skips unrecognized ones. It rejects explicit nulls
 * as they are read and absent keys after the object closes. toJson writes adNetwork, zoneId,
 * gapTime, timeout and options in that order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.core.utils.common.Time

public class AdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Interstitial>() {
  /**
   * Positions in this list are the numbers matched in fromJson, so adding a key means appending it
   * and adding a matching branch.
   */
  private val jsonOptions: JsonReader.Options = JsonReader.Options.of("adNetwork",
      "zoneId",
      "gapTime",
      "timeout",
      "options")

  private val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java, emptySet(),
      "adNetwork")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  /**
   * Resolved for the declared type AdOptions, so options are read and written by whatever adapter
   * Moshi has registered for that type.
   */
  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * Capacity 52 equals the result length: 21 for the prefix, 30 for AdNetworkAdConfig.Interstitial
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Interstitial").append(')') }

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Interstitial? {
    var name: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    // Keys may arrive in any order; each branch only records a value, and the Interstitial is
    // built after the loop.
    while (reader.hasNext()) {
      when (reader.selectName(jsonOptions)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork", "adNetwork",
            reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        // timeout reuses the adapter that also parses gapTime.
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> options = optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
            reader)
      }
    }
    reader.endObject()
    // A key left null was absent from the JSON, so construction stops with missingProperty.
    return AdNetworkAdConfig.Interstitial(
        adNetwork = name ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options ?: throw missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Interstitial?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // The object is written even if a delegate adapter writes nothing useful; no key is omitted,
    // because every property is non-null.
    writer.beginObject()
    writer.name("adNetwork")
    nameAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
