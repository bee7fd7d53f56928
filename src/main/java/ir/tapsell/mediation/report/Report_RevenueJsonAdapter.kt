/*
 * Converts Report.Revenue to and from a JSON object with twelve named keys. fromJson matches each
 * key to its position in options and skips unknown keys. It rejects an explicit null for any
 * non-null field and clears a bit in mask1 for each of the three defaulted properties
 * (privacySettings, time, id) it reads. When all three were read it calls the primary constructor.
 * Otherwise it calls Kotlin's synthetic defaults constructor, found by reflection and cached in
 * constructorRef, and passes the mask so the absent properties take their declared defaults.
 * toJson writes every property in a fixed order, with connectionType under the key "connection".
 */
package ir.tapsell.mediation.report

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class Report_RevenueJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Revenue>() {
    /**
     * selectName returns a key's index in this list, and the when branches 0 to 11 in fromJson
     * rely on that order. Reordering these names would shift every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "waterfallId",
        "revenue",
        "privacySettings",
        "time",
        "id")

    /**
     * One non-null String adapter serves requestId, zoneId, configId, waterfallId and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "requestId")

    private val connectionTypeAdapter: JsonAdapter<NetworkType> =
        moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * Same String type, but this one is read without a null check, so subNetwork may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "requestResponseLatency")

    private val revenueAdapter: JsonAdapter<AdRevenue> = moshi.adapter(AdRevenue::class.java,
        emptySet(), "revenue")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Revenue>? = null

    override fun toString(): String {
        // 36 is only the builder's starting capacity. The result reads
        // GeneratedJsonAdapter(Report.Revenue).
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("Report.Revenue")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Report.Revenue {
        reader.beginObject()
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var revenue: AdRevenue? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Starts with every bit set. Reading a defaulted property clears its bit, which matches
        // its constructor parameter index: bit 9 (0x200) for privacySettings, bit 10 (0x400) for
        // time and bit 11 (0x800) for id. Any bit still set tells the defaults constructor to use
        // that parameter's default.
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both skips are needed to step past an unknown key and its value, whatever
                    // the value's shape.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here. A key that is absent leaves the variable
                    // null, and missingProperty reports that after the loop.
                    requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
                        "requestId", reader)
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId",
                        "zoneId", reader)
                }
                2 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId",
                        "configId", reader)
                }
                3 -> {
                    // The JSON key is "connection" but the property is connectionType, so the
                    // error names both.
                    connectionType = connectionTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "connectionType",
                        "connection",
                        reader)
                }
                4 -> {
                    // No null check, so a missing or null adNetwork is accepted.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                5 -> {
                    subNetwork = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader)
                }
                7 -> {
                    waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("waterfallId",
                        "waterfallId", reader)
                }
                8 -> {
                    revenue = revenueAdapter.fromJson(reader) ?: throw unexpectedNull("revenue",
                        "revenue", reader)
                }
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "privacySettings",
                        "privacySettings",
                        reader)
                    // After all three defaulted keys are read, the mask is -1 minus 0xE00, which
                    // is -0xE01, the value tested after the loop.
                    mask1 = mask1 and 0x200.inv()
                }
                10 -> {
                    time = timeAdapter.fromJson(reader) ?: throw unexpectedNull("time","time", reader)
                    mask1 = mask1 and 0x400.inv()
                }
                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id","id", reader)
                    mask1 = mask1 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used directly
        if (mask1 == -0xe01) {
            // The casts below hold because the mask shows all three defaulted keys were read, and
            // each was checked for null while being read.
            return Report.Revenue(
                requestId = requestId ?: throw missingProperty(
                    "requestId",
                    "requestId",
                    reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw missingProperty("connectionType", "connection",
                    reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader),
                waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
                revenue = revenue ?: throw missingProperty("revenue", "revenue", reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String)
        }
        // Reached when at least one defaulted key was absent. The lookup matches the synthetic
        // constructor: the twelve property types, then the Int mask, then the default-constructor
        // marker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Report.Revenue> =
            this.constructorRef ?: Report.Revenue::class.java.getDeclaredConstructor(
                String::class.java,
        String::class.java,
        String::class.java,
        NetworkType::class.java,
        AdNetwork.Name::class.java,
        String::class.java,
        Time::class.java,
        String::class.java,
        AdRevenue::class.java,
        PrivacySettings::class.java,
        Time::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // For example, JSON without "time" and "id" gives a mask of -1 and not 0x200, which is
        // -0x201. Bits 10 and 11 stay set, so the null values passed for time and id are replaced
        // by defaults. Required properties are still checked with missingProperty, and the final
        // null fills the marker slot.
        return localConstructor.newInstance(
            requestId ?: throw missingProperty("requestId", "requestId", reader),
            zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
            configId ?: throw missingProperty("configId", "configId", reader),
            connectionType ?: throw missingProperty("connectionType", "connection", reader),
            adNetwork,
            subNetwork,
            requestResponseLatency ?: throw missingProperty("requestResponseLatency",
                "requestResponseLatency", reader),
            waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
            revenue ?: throw missingProperty("revenue", "revenue", reader),
            privacySettings,
            time,
            id,
            mask1,
            null)
    }

    override fun toJson(writer: JsonWriter, value: Report.Revenue?) {
        // A null value is rejected instead of being written. Callers must wrap the adapter with
        // nullSafe to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and each uses the name fromJson reads,
        // including "connection" for connectionType.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        nullableStringAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("revenue")
        revenueAdapter.toJson(writer, value.revenue)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
