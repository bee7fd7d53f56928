/*
 * Converts Report.Impression.Initial to and from JSON through Moshi, handing each property to a
 * child adapter built once from the Moshi instance passed in. fromJson reads the eleven properties
 * into nullable locals and rejects an explicit JSON null for any non-nullable one. It then builds
 * the object through the primary constructor when privacySettings, time and id were all read.
 * Otherwise it uses Kotlin's default-argument constructor, found by reflection and cached in
 * constructorRef. toJson writes all eleven names in a fixed order with the same child adapters.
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
 * Reads and writes Report.Impression.Initial. JSON "connection" maps to connectionType; the other
 * names map to the properties of the same name. toJson uses the same pairs, so a written object
 * reads back with the same values.
 */
public class Report_Impression_InitialJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Initial>() {
  /**
   * Names are matched by index: selectName returns the position in this list, so the order here
   * fixes the when branches in fromJson and must change together with them.
   */
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork",
      "requestResponseLatency", "privacySettings", "time", "id")

  /**
   * One String adapter serves requestId, waterfallId, zoneId, configId and id.
   */
  @JvmField
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  @JvmField
  public val connectionTypeAdapter: JsonAdapter<NetworkType> =
      moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

  /**
   * Typed nullable, so a JSON null for adNetwork is stored as null instead of raising an error;
   * the same holds for subNetwork below.
   */
  @JvmField
  public val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  @JvmField
  public val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Also reused for the time property.
   */
  @JvmField
  public val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  @JvmField
  public val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<Report.Impression.Initial>? = null

  public override fun fromJson(reader: JsonReader): Report.Impression.Initial {
    reader.beginObject()
    // Starts with every bit set. Bits 8, 9 and 10 match the constructor positions of
    // privacySettings, time and id and are cleared when those names are read, so a bit still set
    // at the end means that parameter should take its default.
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
      // A repeated name overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present but null value is rejected here with unexpectedNull; a name that never
          // appears is reported after the loop with missingProperty.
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
          // Errors name both the property and its JSON key, which differ only for this property.
          connectionType = connectionTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("connectionType", "connection", reader)
        }
        // No error path: an absent or null adNetwork or subNetwork stays null.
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
    // -1793 is -1 with 0x700 cleared, so it means all three defaulted properties were read; the
    // primary constructor can be called and the !! below cannot fail. Example: JSON without time
    // clears only 0x100 and 0x400, leaving -1281, which takes the reflective path.
    if (mask == -1793) {
      return Report.Impression.Initial(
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
      // The parameter list is the eleven property types in declaration order plus an int mask and
      // DefaultConstructorMarker, which is the synthetic constructor Kotlin emits for default
      // arguments.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Report.Impression.Initial::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          NetworkType::class.java, AdNetwork.Name::class.java, String::class.java,
          Time::class.java, PrivacySettings::class.java, Time::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Absent defaulted properties are passed as null, and their set mask bits make the
      // constructor use the declared defaults instead; the trailing null fills the marker slot.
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

  public override fun toJson(writer: JsonWriter, value_: Report.Impression.Initial?) {
    // Nullable values must go through nullSafe(), which handles null before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written even when adNetwork or subNetwork is null; whether such a pair appears
    // in the output is left to the writer's serializeNulls setting.
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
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
   * Capacity 47 is the exact output length: 21 for the prefix, 25 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Initial").append(')') }
}
