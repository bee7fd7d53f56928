/*
 * Converts Report.Impression.Closed to and from a JSON object using Moshi, with one delegate
 * adapter per property type taken from the Moshi instance when the adapter is built. fromJson
 * matches each key by its index in options and keeps each value in a local variable. It also
 * tracks in a bit mask which of the three defaulted properties (privacySettings, time, id) were
 * present. Required properties that are null or absent raise errors. With all three present it
 * calls the constructor directly; otherwise it looks up the defaults constructor once by
 * reflection and caches it in constructorRef. toJson writes every property back under the same
 * keys.
 */
package ir.tapsell.mediation.report

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * {@link JsonAdapter} for {@link Report.Impression.Closed}.
 */
class Report_Impression_ClosedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Closed>() {

  /**
   * Key order sets the index used in the read loop: position n here is case n below, so reordering
   * keys means renumbering the cases. JSON "connection" fills connectionType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId",
      "connection", "adNetwork",
      "subNetwork", "requestResponseLatency", "completionState", "privacySettings", "time", "id")

  /**
   * Shared by requestId, waterfallId, zoneId, configId and id, since all are non-null Strings; the
   * name passed last is only what Moshi reports in its error messages.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType> =
      moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Kept apart from stringAdapter because subNetwork may be null: its case stores whatever comes
   * back, null included, with no check.
   */
  private val subNetworkAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "subNetwork")

  /**
   * Serves both requestResponseLatency and time, which are both Time; the reader and writer use it
   * for each.
   */
  private val timeAdapter: JsonAdapter<Time> =
      moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

  private val completionStateAdapter: JsonAdapter<AdShowCompletionState> =
      moshi.adapter(AdShowCompletionState::class.java, emptySet(), "completionState")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<ir.tapsell.mediation.report.Report.Impression.Closed>? = null

  /**
   * Fills locals while reading the whole object and builds the instance only after endObject, so
   * absent required keys are detected once everything is consumed. Keys may come in any order, and
   * a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ir.tapsell.mediation.report.Report.Impression.Closed? {
    reader.beginObject()


    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType? = null
    var adNetworkName: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var completionState: AdShowCompletionState? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null

    var mask = -1 // Cleared bits mark read properties that have default values (-1 = 0b11...111).
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName gives -1 for a key not in options; the name and its whole value, nested
          // objects included, are skipped so the reader stays on the next key.
          reader.skipName()
          reader.skipValue()
        }

        // An explicit JSON null for a non-null property fails at once through unexpectedNull,
        // which names both the property and the JSON key; a key that never appears is caught later
        // by missingProperty.
        0 -> {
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
          connectionType = connectionTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("connectionType", "connection", reader)
        }

        5 -> {
          // adNetwork has no null check and no mask bit: an explicit null is kept, and if the key
          // is absent it stays null.
          adNetworkName = adNetworkAdapter.fromJson(reader)
        }

        6 -> {
          subNetwork = subNetworkAdapter.fromJson(reader)
        }

        7 -> {
          requestResponseLatency = timeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
                "requestResponseLatency",
                "requestResponseLatency", reader
            )
        }

        8 -> {
          completionState = completionStateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("completionState", "completionState", reader)
        }

        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // 0x200 is 1 shl 9, the position of privacySettings among the constructor parameters;
          // time and id clear bits 10 (0x400) and 11 (0x800) in the same way.
          mask = mask and 0x200.inv()
        }

        10 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask = mask and 0x400.inv()
        }

        11 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0x800.inv()
        }

        else -> {
        }
      }

    }
    reader.endObject()
    // -3585 is ~0xE00, that is -1 with bits 9, 10 and 11 cleared. Example: if only time is absent,
    // mask ends as -1 and ~0x200 and ~0x800 = -2561, bit 10 stays set, and the reflective path
    // runs.
    if (mask == -3585) { // privacySettings, time and id were all read
      // The as casts below cannot fail, since each of those bits is cleared only after a non-null
      // read.
      return Report.Impression.Closed(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
              "waterfallId", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
              "connection", reader),
          adNetwork = adNetworkName,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty(
              "requestResponseLatency",
              "requestResponseLatency", reader
          ),
          completionState = completionState ?: throw Util.missingProperty("completionState", "completionState", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    }
    // Otherwise the synthetic constructor fills in defaults for the bits still set in mask
    // Caches constructor to not use reflections everytime
    var localConstructor: Constructor<ir.tapsell.mediation.report.Report.Impression.Closed>? =
        constructorRef
    if (localConstructor == null) {
      // Parameter types in constructor order, then the Int mask and Moshi's marker type; if this
      // list stops matching the Closed constructor, getDeclaredConstructor throws
      // NoSuchMethodException.
      val classes = arrayOf(
          String::class.java, String::class.java, String::class.java,
          String::class.java, NetworkType::class.java, AdNetwork.Name::class.java,
          String::class.java, Time::class.java, AdShowCompletionState::class.java, PrivacySettings::class.java,
          Time::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      localConstructor = Report.Impression.Closed::class.java.getDeclaredConstructor(*classes)
      this.constructorRef = localConstructor
    }


    // Required properties are still checked here. privacySettings, time and id may be null, and
    // for each one whose bit is still set in mask the constructor uses its default value. The
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        requestId
            ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId
            ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        zoneId
            ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId
            ?: throw Util.missingProperty("configId", "configId", reader),
        connectionType
            ?: throw Util.missingProperty("connectionType", "connection", reader),
        adNetworkName,
        subNetwork,
        requestResponseLatency
            ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        completionState
            ?: throw Util.missingProperty("completionState", "completionState", reader),
        privacySettings,
        time,
        id,
        mask,
        null
    )

  }

  /**
   * Rejects a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Report.Impression.Closed?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Writes the same JSON names that options lists, including
    // connection for connectionType, so output uses the keys the reader expects.
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    // adNetwork and subNetwork are handed to their adapters as they are, even when null.
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    // Both Time properties go through timeAdapter, matching how fromJson reads them.
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("completionState")
    completionStateAdapter.toJson(writer, value.completionState)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * Gives the adapter a readable name; 46 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("Report.Impression.Closed").append(')')
  }

}
