/*
 * Maps Report.Impression.Rewarded to and from JSON through Moshi child adapters created once from
 * the Moshi instance passed in. fromJson reads the object's names into nullable locals and fails
 * on JSON null for non-nullable properties and on absent required ones. It records in an int mask
 * which of privacySettings, time and id were seen. When all three were seen it calls the primary
 * constructor; otherwise it uses the reflective default-argument constructor kept in
 * constructorRef. toJson emits the eleven names in the same order as options.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor

/**
 * Reads and writes Report.Impression.Rewarded with the same name mapping as the Initial adapter.
 * toJson mirrors it.
 */
public class Report_Impression_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Rewarded>() {
  /**
   * The index selectName returns is a position in this list, so reordering it requires reordering
   * the when branches.
   */
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork",
      "requestResponseLatency", "privacySettings", "time", "id")

  /**
   * Used for the five String properties that may not be null: requestId, waterfallId, zoneId,
   * configId and id.
   */
  @JvmField
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  @JvmField
  public val connectionTypeAdapter: JsonAdapter<NetworkType> =
      moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

  /**
   * Nullable type: a JSON null or a missing adNetwork simply leaves null, as with subNetwork.
   */
  @JvmField
  public val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  @JvmField
  public val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Serves both requestResponseLatency and time.
   */
  @JvmField
  public val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  @JvmField
  public val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<Report.Impression.Rewarded>? = null

  public override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
    reader.beginObject()
    // All ones at start. Reading privacySettings, time or id clears bit 8, 9 or 10, their
    // parameter positions, so the bits still set at the end name the parameters left to their
    // defaults.
    var mask = -1
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    while (reader.hasNext()) {
      // If a name appears twice, the last value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // unexpectedNull covers an explicit null; absence is caught after the loop by
          // missingProperty.
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        1 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        2 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        3 -> {
          configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
              "configId", reader)
        }
        4 -> {
          // The JSON key connection differs from the property name, so both are given to the
          // error.
          connectionType = connectionTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("connectionType", "connection", reader)
        }
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        8 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // $mask is the inverted set of bits.
          mask = mask and 0x100.inv()
        }
        9 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          // $mask is the inverted set of bits.
          mask = mask and 0x200.inv()
        }
        10 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // $mask is the inverted set of bits.
          mask = mask and 0x400.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -1793 equals ~0x700 and is reached only when all of bits 8 to 10 were cleared, so every !!
    // below has a value. If privacySettings alone is missing, mask is -1 & ~0x600 = -1537 and the
    // else branch runs.
    if (mask == -1793) {
      return Report.Impression.Rewarded(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
        connectionType = connectionType ?:
            throw Util.missingProperty("connectionType", "connection", reader),
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?:
            throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        time = time!!,
        privacySettings = privacySettings!!,
        id = id!!
      )
    } else {
      // Signature: the eleven property types in declaration order, then Integer.TYPE for the mask
      // and Moshi's DefaultConstructorMarker class, matching Kotlin's synthetic default-argument
      // constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Report.Impression.Rewarded::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          NetworkType::class.java, AdNetwork.Name::class.java, String::class.java,
          Time::class.java, PrivacySettings::class.java, Time::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Missing defaulted values go in as null, the mask tells the constructor to replace them
      // with their defaults, and the last null fills the marker parameter. Required properties
      // still throw missingProperty first.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?:
              throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          privacySettings,
          time,
          id,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Report.Impression.Rewarded?) {
    // Null values have to be handled by a nullSafe() wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    // Written under connection, the same key fromJson reads for connectionType.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    // A null adNetwork or subNetwork is handed to its nullable adapter; the writer's
    // serializeNulls setting decides whether the name stays in the output.
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * 48 characters exactly: the 21-character prefix, the 26-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Rewarded").append(')') }
}
