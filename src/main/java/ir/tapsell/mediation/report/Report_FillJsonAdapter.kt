/*
 * Converts Report.Fill to and from a JSON object with Moshi, using one adapter per field type that
 * is looked up from the Moshi instance when the adapter is built. fromJson reads the object key by
 * key and rejects explicit nulls for non-nullable fields. It also clears bits in a mask to record
 * which of privacySettings, time and id arrived. Once the object closes, absent required keys
 * raise errors. If all three defaulted fields came in, the primary constructor is called directly.
 * Otherwise a reflected default-argument constructor, looked up once and cached, takes the mask so
 * Kotlin fills in the missing defaults.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.FillStatus
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class Report_FillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Fill>() {
    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * exact order. Two JSON names differ from the property names: connection maps to
     * connectionType and response maps to fillResponse.
     */
    private val options = JsonReader.Options.of("requestId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "waterfallId", "response", "result", "privacySettings", "time", "id")
    /**
     * This String adapter serves requestId, zoneId, configId, waterfallId and id. Their callers
     * turn a null result into an error, while subNetwork has its own adapter whose nulls are kept.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    private val connectionTypeAdapter = moshi.adapter<NetworkType>(NetworkType::class.java, emptySet(), "connectionType")
    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet(), "adNetwork")
    private val subNetworkAdapter = moshi.adapter<String>(String::class.java, emptySet(), "subNetwork")
    /**
     * Shared by requestResponseLatency and time.
     */
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(), "requestResponseLatency")
    /**
     * Built from a parameterized List type so that each element goes through the
     * AdNetworkFillResponse adapter.
     */
    private val fillResponseAdapter = moshi.adapter<List<AdNetworkFillResponse>>(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java), emptySet(), "fillResponse")
    private val resultAdapter = moshi.adapter<FillStatus>(FillStatus::class.java, emptySet(), "result")
    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Filled lazily the first time a default is needed. It is volatile so that a constructor
     * stored by one thread is visible to others; if two threads race, both only repeat the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Fill>? = null

    override fun fromJson(reader: JsonReader): Report.Fill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: FillStatus? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // All bits start set. Reading a defaulted field clears bit i for constructor parameter i:
        // privacySettings is 10, time is 11 and id is 12.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its value
                    // are skipped, and unknown keys never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, while a key that never appears
                    // fails only after endObject as a missing property.
                    requestId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                }
                1 -> {
                    zoneId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                }
                2 -> {
                    configId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId", "configId", reader)
                }
                3 -> {
                    connectionType = this.connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType", "connection", reader)
                }
                4 -> {
                    // adNetwork and subNetwork accept null, so a JSON null and an absent key both
                    // leave them null.
                    adNetwork = this.adNetworkAdapter.fromJson(reader)
                }
                5 -> {
                    subNetwork = this.subNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    requestResponseLatency = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                }
                7 -> {
                    waterfallId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                }
                8 -> {
                    fillResponse = this.fillResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fillResponse", "response", reader)
                }
                9 -> {
                    result = this.resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                }
                10 -> {
                    privacySettings = this.privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // Clears bit 10 (0x400). If the key repeats, the later value wins, and
                    // clearing the bit again has no effect; time and id below clear bits 11 and 12
                    // the same way.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    time = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffe3ff is -1 with bits 10, 11 and 12 cleared, which means all defaulted fields were
        // read. For example, if time is absent, mask0 is 0xffffebff, the test fails and the
        // reflective path runs with bit 11 still set.
        if (mask0 == 0xffffe3ff.toInt()) {
            // all parameters that have defaults are present
            return Report.Fill(
                    requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork = adNetwork,
                    subNetwork = subNetwork,
                    requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    fillResponse = fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                    result = result ?: throw Util.missingProperty("result", "result", reader),
                    privacySettings = privacySettings as PrivacySettings,
                    time = time as Time,
                    id = id as String
            )
        } else {
            // some defaults are needed: call the synthetic constructor with the mask
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // These are the thirteen property types in declaration order, followed by the int
                // mask and the marker type. List is the raw class because generic arguments are
                // erased at runtime.
                val parameterTypes = arrayOf(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        NetworkType::class.java,
                        AdNetwork.Name::class.java,
                        String::class.java,
                        Time::class.java,
                        String::class.java,
                        List::class.java,
                        FillStatus::class.java,
                        PrivacySettings::class.java,
                        Time::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                )
                // getDeclaredConstructor throws NoSuchMethodException if Report.Fill's parameters
                // stop matching this list.
                localConstructor = Report.Fill::class.java.getDeclaredConstructor(*parameterTypes)
                constructorRef = localConstructor
            }
            // Required fields are checked on this path too. Only privacySettings, time and id may
            // reach the constructor as null so they can be defaulted.
            val requestIdLocal = requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
            val zoneIdLocal = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
            val configIdLocal = configId ?: throw Util.missingProperty("configId", "configId", reader)
            val connectionTypeLocal = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader)
            val requestResponseLatencyLocal = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader)
            val waterfallIdLocal = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader)
            val fillResponseLocal = fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader)
            val resultLocal = result ?: throw Util.missingProperty("result", "result", reader)
            // Set bits in mask0 tell the constructor which parameters to replace with their
            // defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                    requestIdLocal,
                    zoneIdLocal,
                    configIdLocal,
                    connectionTypeLocal,
                    adNetwork,
                    subNetwork,
                    requestResponseLatencyLocal,
                    waterfallIdLocal,
                    fillResponseLocal,
                    resultLocal,
                    privacySettings,
                    time,
                    id,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Report.Fill?) {
        // The whole object is never written as JSON null here; a nullSafe() wrapper handles that
        // case before this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same JSON names that fromJson reads, so this output parses
        // back through this adapter.
        writer.beginObject()
        writer.name("requestId")
        this.stringAdapter.toJson(writer, value_.requestId)
        writer.name("zoneId")
        this.stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        this.stringAdapter.toJson(writer, value_.configId)
        writer.name("connection")
        this.connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        this.adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        this.subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        this.timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("waterfallId")
        this.stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("response")
        this.fillResponseAdapter.toJson(writer, value_.fillResponse)
        writer.name("result")
        this.resultAdapter.toJson(writer, value_.result)
        writer.name("privacySettings")
        this.privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        this.timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is exactly the length of the finished string, so the builder never grows.
        return StringBuilder(33).apply {
            append("GeneratedJsonAdapter(")
            append("Report.Fill")
            append(')')
        }.toString()
    }
}
