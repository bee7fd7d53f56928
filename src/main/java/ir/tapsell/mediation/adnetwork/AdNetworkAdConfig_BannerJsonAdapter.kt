/*
 * Reads and writes AdNetworkAdConfig.Banner as a JSON object through Moshi, using delegate
 * adapters obtained from the given Moshi when the adapter is constructed. fromJson walks the keys,
 * ignores unknown ones, and fills five local nullables. It then requires all five and passes them
 * to the Banner constructor. toJson emits the same keys in a fixed order and refuses a null
 * Banner.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.core.utils.common.Time

public class AdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Banner>() {
  /**
   * Index order here is the contract with the when in fromJson: 0 adNetwork, 1 zoneId, 2 gapTime,
   * 3 timeout, 4 options.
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
   * Both gapTime and timeout go through this single adapter.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * Capacity 46 matches the result exactly: 21 for the prefix, 24 for AdNetworkAdConfig.Banner and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Banner").append(')') }

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner? {
    var name: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(jsonOptions)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Without skipValue, the unknown key's value would stay unread, and the next selectName
          // would find a value where it expects a name.
          reader.skipValue()
        }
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
    // Any key still null here was never present, so missingProperty throws instead of building a
    // partial Banner.
    return AdNetworkAdConfig.Banner(
        adNetwork = name ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options ?: throw missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Banner?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written because none is nullable, so the output always carries all five
    // keys in this order.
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
