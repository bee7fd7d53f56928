/*
 * Reads and writes AdNetworkAdConfig.AppOpen as a flat JSON object through Moshi. The constructor
 * asks the given Moshi for one delegate adapter per property type, so that Moshi must already
 * handle AdNetwork.Name, Time and AdOptions. fromJson gathers values into local nullables and
 * builds the object only once the whole JSON object is consumed. toJson writes the same five keys
 * back.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.core.utils.common.Time

public class AdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.AppOpen>() {
  /**
   * selectName returns a key's position in this list, from 0 for adNetwork to 4 for options, so
   * reordering it means renumbering the branches in fromJson.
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

  /**
   * One instance serves both gapTime and timeout because both are Time; the trailing name is only
   * used when reporting errors.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * Capacity 47 is the exact result length: 21 characters of prefix, 25 for
   * AdNetworkAdConfig.AppOpen and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.AppOpen").append(')') }

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.AppOpen? {
    var name: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(jsonOptions)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a known key throws at once rather than being stored and later
        // reported as missing.
        0 -> name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork", "adNetwork",
            reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> options = optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
            reader)
      }
    }
    reader.endObject()
    // Required keys are checked only here, after endObject, so a missing key fails even when every
    // other key parsed; fromJson therefore never returns null.
    return AdNetworkAdConfig.AppOpen(
        adNetwork = name ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options ?: throw missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.AppOpen?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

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
