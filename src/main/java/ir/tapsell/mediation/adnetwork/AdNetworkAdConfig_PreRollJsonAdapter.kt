/*
 * Converts JSON objects to and from AdNetworkAdConfig.PreRoll with Moshi, using one adapter per
 * field type taken from the Moshi instance. fromJson reads keys in any order and skips unknown
 * ones. An explicit null throws unexpectedNull, and a missing key throws missingProperty once the
 * object is closed. No field has a default, so the constructor is always called directly. toJson
 * writes the five fields back under the same names.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.core.utils.common.Time

@Suppress("deprecation", "DEPRECATION", "NAME_SHADOWING")
public class AdNetworkAdConfig_PreRollJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.PreRoll>() {
  /**
   * Capacity 47 matches the result: 20 for the prefix, 2 for the parentheses and 25 for the type
   * name.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter").append('(').append("AdNetworkAdConfig.PreRoll").append(')')
  }

  /**
   * Positions here are the values selectName returns, and the when branches depend on them;
   * unlisted keys yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val gapTimeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  /**
   * Declared as the AdOptions interface rather than a concrete option type, so decoding depends on
   * whatever adapter Moshi supplies for AdOptions.
   */
  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.PreRoll {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = this.zoneIdAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          gapTime = this.gapTimeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime",
              "gapTime", reader)
        }
        3 -> {
          // timeout is also a Time, so it shares gapTimeAdapter.
          timeout = this.gapTimeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout",
              "timeout", reader)
        }
        4 -> {
          options_ = this.optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_",
              "options", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value must be consumed to keep the reader positioned at
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so when several keys are absent the error names the first one,
    // adNetwork before zoneId.
    return AdNetworkAdConfig.PreRoll(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options_ ?: throw missingProperty("options_", "options", reader)
    )
  }

  /**
   * Keys are written in a fixed order; a null value throws unless the adapter is wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.PreRoll?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    this.adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    this.zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    this.gapTimeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    this.gapTimeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    this.optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
