/*
 * Converts the native ad-network config between JSON objects and RawAdNetworkAdConfig.Native using
 * Moshi. fromJson reads each key once through the options table and decodes it with the shared
 * String, Time, Boolean or AdOptions.Native adapter. Two mask bits track whether the defaulted
 * nativeVideoOnly and options keys appeared. Once the object is read, the four required fields are
 * checked. If both defaulted keys came in, the primary constructor builds the value; otherwise
 * Kotlin's defaults constructor, found by reflection and cached in constructorRef, fills in what
 * is missing. toJson writes all six keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RawAdNetworkAdConfig_NativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Native>() {
    /**
     * The branch numbers 0 to 5 in fromJson are positions in this table, so reordering names here
     * changes which field each key fills.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "nativeVideoOnly",
        "options"
    )

    /**
     * This adapter reads both adNetwork and zoneId, and the Time adapter below reads both gapTime
     * and timeout.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adNetwork"
    )

    @JvmField
    val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "gapTime"
    )

    /**
     * Built from the primitive boolean type. A JSON null still reaches the unexpectedNull check in
     * fromJson.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "nativeVideoOnly"
    )

    @JvmField
    val adOptionsAdapter: JsonAdapter<AdOptions.Native?> = moshi.adapter(
        AdOptions.Native::class.java,
        emptySet(),
        "options"
    )

    /**
     * Holds the cached reflective defaults constructor. It is written on first use and read by
     * later calls; concurrent first calls may each perform the lookup.
     */
    @JvmField
    @Volatile
    var constructorRef: Constructor<RawAdNetworkAdConfig.Native>? = null

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Native? {
        var adNetwork_: String? = null
        var zoneId_: String? = null
        var gapTime_: Time? = null
        var timeout_: Time? = null
        // Starts as false rather than null. The !! below and the primitive boolean slot of the
        // reflective constructor therefore never receive null, even when the key is absent.
        var nativeVideoOnly_: Boolean? = false
        var options_: AdOptions.Native? = null
        // Bit 4 (0x10) is nativeVideoOnly and bit 5 (0x20) is options. A set bit asks the defaults
        // constructor for that parameter's declared default.
        var constructorSignatureMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped together with their values. A repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // null for a required key fails here at once, while a key that never appears
                    // only fails after endObject.
                    adNetwork_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adNetwork",
                        "adNetwork",
                        reader
                    )
                }

                1 -> {
                    zoneId_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader
                    )
                }

                2 -> {
                    gapTime_ = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gapTime",
                        "gapTime",
                        reader
                    )
                }

                3 -> {
                    timeout_ = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeout",
                        "timeout",
                        reader
                    )
                }

                4 -> {
                    nativeVideoOnly_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nativeVideoOnly",
                        "nativeVideoOnly",
                        reader
                    )
                    // Clears bit 4 after a non-null nativeVideoOnly is read.
                    constructorSignatureMask = constructorSignatureMask and 0x10.inv()
                }

                5 -> {
                    options_ = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "options_",
                        "options",
                        reader
                    )
                    // Clears bit 5 after a non-null options value is read.
                    constructorSignatureMask = constructorSignatureMask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 with both 0x10 and 0x30's other bit 0x20 cleared, so this means both
        // defaulted keys were present. In that case options_ is non-null and the cast holds.
        if (constructorSignatureMask == 0xffffffcf.toInt()) {
            return RawAdNetworkAdConfig.Native(
                adNetwork = adNetwork_ ?: throw Util.missingProperty(
                    "adNetwork",
                    "adNetwork",
                    reader
                ),
                zoneId = zoneId_ ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime_ ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout_ ?: throw Util.missingProperty(
                    "timeout",
                    "timeout",
                    reader
                ),
                nativeVideoOnly = nativeVideoOnly_!!,
                options = options_ as AdOptions.Native
            )
        } else {
            // Some defaulted fields were absent: go through the synthetic defaults constructor
            val localConstructor: Constructor<RawAdNetworkAdConfig.Native> =
                this.constructorRef ?: RawAdNetworkAdConfig.Native::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Time::class.java,
                    Boolean::class.javaPrimitiveType,
                    AdOptions.Native::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Later calls reuse this constructor instead of looking it up again.
                    this.constructorRef = it
                }
            // Example: with only options present, the mask is 0xffffffdf. Bit 4 stays set, so the
            // false passed for nativeVideoOnly is replaced by the declared default. The final null
            // fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(
                adNetwork_ ?: throw Util.missingProperty(
                    "adNetwork",
                    "adNetwork",
                    reader
                ),
                zoneId_ ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime_ ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout_ ?: throw Util.missingProperty(
                    "timeout",
                    "timeout",
                    reader
                ),
                nativeVideoOnly_,
                options_,
                constructorSignatureMask,
                null
            )
        }
    }

    /**
     * Writes every key, defaulted ones included, in declaration order. A null value throws
     * NullPointerException unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Native?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        this.stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        this.stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        this.timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        this.timeAdapter.toJson(writer, value_.timeout)
        writer.name("nativeVideoOnly")
        this.booleanAdapter.toJson(writer, value_.nativeVideoOnly)
        writer.name("options")
        this.adOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String {
        // Fixed debug label; 49 only sizes the builder.
        return buildString(49) { append("GeneratedJsonAdapter(RawAdNetworkAdConfig.Native)") }
    }
}
