/*
 * Converts Report.Refill to and from a JSON object with Moshi. fromJson matches each key against a
 * fixed name list, decodes its value with the adapter for that property's type, and rejects JSON
 * nulls for non-null properties. privacySettings, time and id are tracked in an int mask because
 * they have constructor defaults. With all three present it builds the object through the primary
 * constructor; otherwise it uses a reflectively found defaults constructor cached in a volatile
 * field. toJson emits all twelve keys in the same order, writing fillResponse under "response" and
 * connectionType under "connection".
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

class Report_RefillJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Refill>() {

    /**
     * selectName answers with an index into this list, and fromJson's when branches use those
     * indices, so any change in order must be mirrored there. Two keys differ from their
     * properties: "connection" holds connectionType and "response" holds fillResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "response",
        "result",
        "privacySettings",
        "time",
        "id",
    )

    /**
     * Shared by requestId, zoneId, configId and id; the null checks in fromJson, not this adapter,
     * enforce that these strings are non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId",
    )

    private val connectionTypeAdapter: JsonAdapter<NetworkType> =
        moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
        moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * Separate from stringAdapter because subNetwork is nullable and a null decoded here is kept
     * rather than rejected.
     */
    private val subNetworkAdapter: JsonAdapter<String?> =
        moshi.adapter<String>(String::class.java, emptySet(), "subNetwork")

    /**
     * Decodes both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "requestResponseLatency",
    )

    /**
     * The type is built as List<AdNetworkFillResponse>, so Moshi supplies a collection adapter
     * that decodes each array element with the AdNetworkFillResponse adapter.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                AdNetworkFillResponse::class.java,
            ),
            emptySet(),
            "fillResponse",
        )

    /**
     * FillStatus is required: an absent "result" key or a JSON null both fail fromJson.
     */
    private val resultAdapter: JsonAdapter<FillStatus> =
        moshi.adapter(
            FillStatus::class.java,
            emptySet(),
            "result",
        )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
        moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Refill>? = null

    // Synthetic constructor that fills in defaults for the properties whose bits are set in the mask.
    private fun constructor(): Constructor<Report.Refill> = constructorRef
        ?: Report.Refill::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            NetworkType::class.java,
            AdNetwork.Name::class.java,
            String::class.java,
            Time::class.java,
            MutableList::class.java,
            FillStatus::class.java,
            PrivacySettings::class.java,
            Time::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

    /**
     * Capacity 35 equals the result length: 21 for "GeneratedJsonAdapter(", 13 for "Report.Refill"
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Report.Refill").append(')')
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): Report.Refill {
        // A null after the loop means the key never appeared, because explicit JSON nulls are
        // rejected on read for every property except adNetwork and subNetwork.
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: FillStatus? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null

        // All bits start set, meaning "use the default". Reading privacySettings, time or id
        // clears bit 9, 10 or 11 respectively. These are their positions among the constructor
        // parameters, which match their options indices.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // -1 means the key is not in options; both name and value are skipped, so unknown keys
            // are ignored. A repeated known key overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        // An explicit JSON null for a non-null property fails immediately with
                        // Moshi's JsonDataException, naming the property and the JSON key.
                        throw Util.unexpectedNull(
                            "requestId",
                            "requestId",
                            reader,
                        )
                    }
                }

                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull(
                            "zoneId",
                            "zoneId",
                            reader,
                        )
                    }
                }

                2 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull(
                            "configId",
                            "configId",
                            reader,
                        )
                    }
                }

                3 -> {
                    // The elvis operator throws as soon as the adapter yields null; the error
                    // names property connectionType and JSON key connection.
                    connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("connectionType", "connection", reader)
                }

                // adNetwork and subNetwork take no null check and no mask bit, so an absent key
                // and a JSON null both leave them null.
                4 -> {
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }

                5 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }

                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader,
                        )
                    }
                }

                7 -> {
                    // An explicit null list fails here, while an empty JSON array decodes to an
                    // empty list and is accepted.
                    fillResponse = fillResponseAdapter.fromJson(reader)
                    if (fillResponse == null) {
                        throw Util.unexpectedNull(
                            "fillResponse",
                            "response",
                            reader,
                        )
                    }
                }

                8 -> {
                    // A null result fails at once, so only a present, non-null "result" value gets
                    // past this branch.
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull(
                            "result",
                            "result",
                            reader,
                        )
                    }
                }

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader,
                        )
                    }
                    // The bit is cleared only after the null check, so a cleared bit always pairs
                    // with a non-null value.
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and (1 shl 11).inv()
                }
            }
        }
        // 0xFFFFF1FF is -1 with bits 9, 10 and 11 (0xE00) cleared, so the primary branch runs only
        // when all three defaulted keys were read. An object lacking only id leaves mask0 at
        // 0xFFFFF9FF, with bit 11 still set, and goes to the reflective branch.
        reader.endObject()

        // Every property with a default value was present, so the primary constructor can be used.
        return if (mask0 == 0xFFFFF1ff.toInt()) {

            // Properties without defaults are checked in both branches, and the first absent one
            // throws Moshi's missing-property error.
            if (requestId == null) {
                throw Util.missingProperty("requestId", "requestId", reader)
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw Util.missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw Util.missingProperty(
                    "connectionType",
                    "connection",
                    reader,
                )
            }
            if (requestResponseLatency == null) {
                throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader,
                )
            }
            // fillResponse is reported under its JSON key "response" so the message points at the
            // input's actual key.
            if (fillResponse == null) {
                throw Util.missingProperty("fillResponse", "response", reader)
            }
            if (result == null) {
                throw Util.missingProperty("result", "result", reader)
            }

            // The casts are sound because mask equality proves privacySettings, time and id were
            // read, and each read rejected null.
            Report.Refill(
                requestId = requestId,
                zoneId = zoneId,
                configId = configId,
                connectionType = connectionType,
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency,
                fillResponse = fillResponse,
                result = result,
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String,
            )
        } else {
            // The constructor is fetched and cached before validation, so a request that then
            // fails a required-key check still pays for the reflective lookup once.
            val constructor = constructor()

            // These checks repeat the primary branch's because either branch can be reached with a
            // required key missing.
            if (requestId == null) {
                throw Util.missingProperty("requestId", "requestId", reader)
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw Util.missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw Util.missingProperty(
                    "connectionType",
                    "connection",
                    reader,
                )
            }
            if (requestResponseLatency == null) {
                throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader,
                )
            }
            if (fillResponse == null) {
                throw Util.missingProperty("fillResponse", "response", reader)
            }
            if (result == null) {
                throw Util.missingProperty("result", "result", reader)
            }

            // Absent defaulted properties arrive as null, and their still-set mask bits make the
            // constructor substitute the declared defaults. The trailing null fills the
            // DefaultConstructorMarker parameter.
            constructor.newInstance(
                requestId,
                zoneId,
                configId,
                connectionType,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                fillResponse,
                result,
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
        value: Report.Refill?,
    ) {
        // Nullable values must go through nullSafe(), which writes null itself before this method
        // is called.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options list, defaulted properties included.
        // Output fed back to fromJson therefore clears all three mask bits and takes the
        // primary-constructor branch.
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
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("response")
        fillResponseAdapter.toJson(writer, value.fillResponse)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
