/*
 * Serializes Report.Impression.Clicked to a JSON object and parses it back with Moshi, delegating
 * each field to a per-type adapter. Parsing collects the eleven fields into locals, errors on
 * explicit nulls except for adNetwork and subNetwork, and tracks privacySettings, time and id in a
 * bit mask. When all three are present, the constructor is called directly. Otherwise a reflected
 * default-argument constructor, cached after the first lookup, gets the mask so Kotlin supplies
 * the absent values.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi is used only while fields are initialized; after that, the only mutable state is the
 * cached constructor.
 */
class Report_Impression_ClickedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Clicked>() {
    /**
     * The when branches in fromJson use positions in this list, so reordering names here would
     * route values into the wrong fields. The JSON key connection feeds the connectionType
     * property.
     */
    private val options = JsonReader.Options.of("requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "privacySettings", "time", "id")
    /**
     * This adapter is reused for requestId, waterfallId, zoneId, configId and id, and a null
     * result for any of them is rejected by its caller.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    private val connectionTypeAdapter = moshi.adapter<NetworkType>(NetworkType::class.java, emptySet(), "connectionType")
    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet(), "adNetwork")
    /**
     * This is a distinct String adapter for subNetwork, where null is a kept value rather than an
     * error.
     */
    private val subNetworkAdapter = moshi.adapter<String>(String::class.java, emptySet(), "subNetwork")
    /**
     * Used for both requestResponseLatency and time.
     */
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(), "requestResponseLatency")
    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Holds the reflected default-argument constructor after its first use. Volatile publishes it
     * across threads, and a concurrent first call only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Clicked>? = null

    override fun fromJson(reader: JsonReader): Report.Impression.Clicked? {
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
        // -1 has every bit set. privacySettings, time and id clear bits 8, 9 and 10, which match
        // their parameter positions in the constructor.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unrecognised key is consumed along with its value, so extra JSON fields
                    // are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding null throws here, whereas an absent key is reported
                    // after the object ends.
                    requestId = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                }
                1 -> {
                    waterfallId = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                }
                2 -> {
                    zoneId = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                }
                3 -> {
                    configId = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("configId", "configId", reader)
                }
                4 -> {
                    connectionType = this.connectionTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("connectionType", "connection", reader)
                }
                5 -> {
                    // A null or missing adNetwork stays null, and subNetwork below behaves the
                    // same way.
                    adNetwork = this.adNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    subNetwork = this.subNetworkAdapter.fromJson(reader)
                }
                7 -> {
                    requestResponseLatency = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                }
                8 -> {
                    privacySettings = this.privacySettingsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)

                    // Clears bit 8 (0x100). A duplicate key overwrites the earlier value and
                    // leaves the mask unchanged.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    time = this.timeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("time", "time", reader)

                    // Clears bit 9 (0x200).
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    id = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)

                    // Clears bit 10 (0x400).
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        // Required keys are checked only from here on, once the whole object has been consumed.
        reader.endObject()
        // 0xfffff8ff equals -1 minus 0x700, meaning bits 8 to 10 are all cleared. For example,
        // with only id missing, mask0 is 0xfffffcff, so the reflective branch runs with bit 10 set
        // and id gets its default.
        if (mask0 == 0xfffff8ff.toInt()) {
            // all parameters that have defaults are present
            return Report.Impression.Clicked(
                    requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork = adNetwork,
                    subNetwork = subNetwork,
                    requestResponseLatency = requestResponseLatency
                            ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    privacySettings = privacySettings as PrivacySettings,
                    time = time as Time,
                    id = id as String
            )
        } else {
            // some defaults are needed: call the synthetic constructor with the mask
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types follow the eleven properties in order, then the int mask and
                // DefaultConstructorMarker. This is the shape Kotlin gives a constructor with
                // default arguments.
                val parameterTypes = arrayOf(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        NetworkType::class.java,
                        AdNetwork.Name::class.java,
                        String::class.java,
                        Time::class.java,
                        PrivacySettings::class.java,
                        Time::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                )
                // Throws NoSuchMethodException if the class's constructor no longer matches these
                // types.
                localConstructor = Report.Impression.Clicked::class.java.getDeclaredConstructor(*parameterTypes)
                constructorRef = localConstructor
            }
            // The same required-field checks apply here as in the direct path. Only the three
            // defaulted fields may still be null.
            val requestIdLocal = requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
            val waterfallIdLocal = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader)
            val zoneIdLocal = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
            val configIdLocal = configId ?: throw Util.missingProperty("configId", "configId", reader)
            val connectionTypeLocal = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader)
            val requestResponseLatencyLocal = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader)
            // Bits still set in mask0 select which parameters take their defaults, and null
            // occupies the marker slot.
            return localConstructor.newInstance(
                    requestIdLocal,
                    waterfallIdLocal,
                    zoneIdLocal,
                    configIdLocal,
                    connectionTypeLocal,
                    adNetwork,
                    subNetwork,
                    requestResponseLatencyLocal,
                    privacySettings,
                    time,
                    id,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Report.Impression.Clicked?) {
        // A null object is refused instead of being written as JSON null; wrapping this adapter
        // with nullSafe() covers that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Field order and JSON names match what fromJson expects, including connection for
        // connectionType.
        writer.beginObject()
        writer.name("requestId")
        this.stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        this.stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        this.stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        this.stringAdapter.toJson(writer, value_.configId)
        writer.name("connection")
        this.connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        // A null adNetwork or subNetwork is passed to its adapter unchanged.
        this.adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        this.subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        this.timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("privacySettings")
        this.privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        this.timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is the exact length of the resulting string.
        return StringBuilder(47).apply {
            append("GeneratedJsonAdapter(")
            append("Report.Impression.Clicked")
            append(')')
        }.toString()
    }
}
