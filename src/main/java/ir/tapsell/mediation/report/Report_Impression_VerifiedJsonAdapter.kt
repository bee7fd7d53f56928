/*
 * Converts Report.Impression.Verified to and from a JSON object with Moshi. fromJson walks the
 * object's keys, hands each recognised key to the adapter for that property's type, and rejects
 * JSON nulls for every property except adNetwork and subNetwork. It also records in an int mask
 * which of privacySettings, time and id were present, because those three are left to constructor
 * defaults when missing. When all three appear it calls the primary constructor directly;
 * otherwise it looks up, caches and calls the synthetic defaults constructor through reflection.
 * toJson writes all eleven keys in a fixed order with the same adapters.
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

class Report_Impression_VerifiedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Impression.Verified>() {

    /**
     * selectName returns a key's position in this list, and fromJson's when branches are numbered
     * by those positions, so inserting or reordering a name must be matched there. "connection" is
     * the only key that differs from its property, connectionType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "privacySettings",
        "time",
        "id",
    )

    /**
     * One String adapter is shared by requestId, waterfallId, zoneId, configId and id; the null
     * checks in fromJson, not this adapter, keep those strings non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId",
    )

    private val connectionTypeAdapter: JsonAdapter<NetworkType> =
        moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * Kept apart from stringAdapter because subNetwork is nullable, so a null from this adapter is
     * stored as is rather than rejected.
     */
    private val subNetworkAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "requestResponseLatency",
    )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Verified>? = null

    // Synthetic constructor that fills in defaults for the properties whose bits are set in the mask.
    private fun constructor(): Constructor<Report.Impression.Verified> = constructorRef
        ?: Report.Impression.Verified::class.java.getDeclaredConstructor(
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
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

    /**
     * Capacity 48 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 26 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Verified").append(')')
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): Report.Impression.Verified {
        // Each property starts as null, so after the loop a null means its key never appeared. The
        // exceptions are adNetwork and subNetwork, where an explicit JSON null also leaves null.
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

        // Bit i set means constructor parameter i takes its default. Starting at -1 sets every
        // bit, and only bits 8, 9 and 10 (privacySettings, time, id) are ever cleared as those
        // keys are read. The bit numbers are constructor positions, which here equal the options
        // indices.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName yields the matched key's index in options, or -1 for any other key.
            // Branch -1 skips both the name and the value, so unknown keys are ignored. A key
            // repeated in the object overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        // A JSON null for a non-null property fails here with Moshi's
                        // JsonDataException naming both property and key, before the missing-key
                        // checks ever run.
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }

                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }

                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }

                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }

                // Property and key names differ here, so the error cites both connectionType and
                // connection.
                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "connectionType",
                            "connection",
                            reader,
                        )
                }

                // adNetwork and subNetwork accept null and have no mask bit: an absent key and an
                // explicit null both leave them null for the constructor.
                5 -> {
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }

                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }

                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader,
                        )
                    }
                }

                8 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader,
                        )
                    }
                    // The bit is cleared only after the null check, so a cleared bit guarantees a
                    // non-null value reached the variable.
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and (1 shl 10).inv()
                }
            }
        }
        // 0xFFFFF8FF is -1 with bits 8, 9 and 10 (0x700) cleared, so mask0 equals it exactly when
        // privacySettings, time and id were all read. For example, an object without time leaves
        // mask0 at 0xFFFFFAFF and takes the reflective branch.
        reader.endObject()

        // Every property with a default value was present, so the primary constructor can be used.
        return if (mask0 == 0xFFFFF8ff.toInt()) {

            // Required keys without defaults are checked in both branches. An absent one throws
            // Moshi's missing-property error, naming the property and its JSON key.
            if (requestId == null) {
                throw Util.missingProperty("requestId", "requestId", reader)
            }
            if (waterfallId == null) {
                throw Util.missingProperty("waterfallId", "waterfallId", reader)
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw Util.missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw Util.missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader,
                )
            }

            // The three casts cannot fail: mask equality proves each of those values was read, and
            // each read rejected null.
            Report.Impression.Verified(
                requestId = requestId,
                waterfallId = waterfallId,
                zoneId = zoneId,
                configId = configId,
                connectionType = connectionType,
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency,
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String,
            )
        } else {
            // The lookup happens before the required-key checks, so even an object that then fails
            // validation triggers and caches it.
            val constructor = constructor()

            if (requestId == null) {
                throw Util.missingProperty("requestId", "requestId", reader)
            }
            if (waterfallId == null) {
                throw Util.missingProperty("waterfallId", "waterfallId", reader)
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw Util.missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw Util.missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader,
                )
            }

            // Absent defaulted properties are passed as null, and their still-set mask bits make
            // the constructor use the declared defaults. The trailing null fills the
            // DefaultConstructorMarker slot.
            constructor.newInstance(
                requestId,
                waterfallId,
                zoneId,
                configId,
                connectionType,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                privacySettings,
                time,
                id,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Report.Impression.Verified?,
    ) {
        // Nullable values must be written through nullSafe(), which handles null before this
        // method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, defaulted ones included, under the keys fromJson reads.
        // Output read back therefore clears all three mask bits and takes the primary-constructor
        // branch.
        writer.beginObject()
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
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
