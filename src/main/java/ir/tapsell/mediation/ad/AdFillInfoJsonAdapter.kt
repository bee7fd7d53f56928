/*
 * Converts AdFillInfo to and from a JSON object with Moshi, one key per constructor parameter.
 * Reading matches each key by index against a fixed name table. It passes the value to a per-type
 * adapter built once from the Moshi instance and keeps it in a local until the object ends. Every
 * field except subNetwork is required: a JSON null fails at once, and an absent key fails after
 * the object is read.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdFillInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdFillInfo>() {
  /**
   * Order matters: selectName returns the position of a matched key here, which the when branches
   * in fromJson use as 0 to 8, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
      "waterfallId", "type", "adNetwork", "subNetwork", "requestResponseLatency",
      "connectionType", "options")

  /**
   * Shared by requestId, zoneId and waterfallId; it yields null for a JSON null, which fromJson
   * turns into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "type")

  private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Same String type as stringAdapter but declared nullable, because subNetwork is the only
   * property that accepts null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val networkTypeAdapter: JsonAdapter<NetworkType> =
      moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

  private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * Each local starts null so that a key never seen can be told apart after the loop; if a key
   * repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): AdFillInfo {
    var requestId: String? = null
    var zoneId: String? = null
    var waterfallId: String? = null
    var type: AdType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var connectionType: NetworkType? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // this.options names the key table, since the local options variable shadows it.
      when (reader.selectName(this.options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        3 -> type = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> adNetwork = adNetworkNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adNetwork", "adNetwork", reader)
        // No null check: a JSON null or an absent key both leave subNetwork null.
        5 -> subNetwork = nullableStringAdapter.fromJson(reader)
        6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> connectionType = networkTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("connectionType", "connectionType", reader)
        8 -> options = adOptionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("options_", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is skipped, nested or not, so extra keys do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null here were absent, so missingProperty throws for the first one
    // checked in parameter order, e.g. an object lacking both zoneId and type reports zoneId.
    return AdFillInfo(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?: throw
            Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        connectionType = connectionType ?: throw Util.missingProperty("connectionType",
            "connectionType", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdFillInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("type")
    adTypeAdapter.toJson(writer, value_.type)
    writer.name("adNetwork")
    adNetworkNameAdapter.toJson(writer, value_.adNetwork)
    // subNetwork is written even when null; with Moshi's default serializeNulls off, the writer
    // drops the key instead of emitting null.
    writer.name("subNetwork")
    nullableStringAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("connectionType")
    networkTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * Capacity 32 fits the 32 characters of the built name.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AdFillInfo").append(')') }
}
