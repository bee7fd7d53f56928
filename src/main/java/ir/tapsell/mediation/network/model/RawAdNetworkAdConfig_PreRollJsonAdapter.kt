/*
 * Converts the pre-roll ad-network config between JSON objects and RawAdNetworkAdConfig.PreRoll
 * using Moshi. fromJson makes one pass over the object's keys, matching them through the options
 * table and decoding them with the shared String, Time and AdOptions adapters. A mask bit notes
 * whether the defaulted options key was seen. After the object closes, missing required fields
 * throw. The result comes from the primary constructor when options was present, or otherwise from
 * the reflective defaults constructor cached in constructorRef. toJson emits the same five keys in
 * a fixed order.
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

class RawAdNetworkAdConfig_PreRollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.PreRoll>() {
    /**
     * selectName returns positions in this list, and those positions must line up with the branch
     * numbers in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )

    /**
     * This adapter handles both adNetwork and zoneId; the label names only the first.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adNetwork"
    )

    /**
     * This adapter decodes both gapTime and timeout.
     */
    @JvmField
    val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "gapTime"
    )

    @JvmField
    val adOptionsAdapter: JsonAdapter<AdOptions?> = moshi.adapter(
        AdOptions::class.java,
        emptySet(),
        "options"
    )

    /**
     * Caches the defaults constructor after its first reflective lookup. Two threads arriving
     * first may each look it up, and the last store remains.
     */
    @JvmField
    @Volatile
    var constructorRef: Constructor<RawAdNetworkAdConfig.PreRoll>? = null

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.PreRoll? {
        var adNetwork_: String? = null
        var zoneId_: String? = null
        var gapTime_: Time? = null
        var timeout_: Time? = null
        var options_: AdOptions? = null
        // Bit 4 (0x10) marks the options parameter as defaulted. All bits start set, and the bit
        // is cleared once the key is read.
        var constructorSignatureMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in the table give -1 and are skipped along with their values. A duplicate
            // key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws immediately, while an absent key is checked
                    // only after the object ends.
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
                    options_ = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "options_",
                        "options",
                        reader
                    )
                    // For example, -1 with 0x10 cleared becomes 0xffffffef, the value tested after
                    // the loop.
                    constructorSignatureMask = constructorSignatureMask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // True only when options was read non-null, which is why the cast below is sound.
        if (constructorSignatureMask == 0xffffffef.toInt()) {
            return RawAdNetworkAdConfig.PreRoll(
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
                options = options_ as AdOptions
            )
        } else {
            // Some defaulted fields were absent: go through the synthetic defaults constructor
            val localConstructor: Constructor<RawAdNetworkAdConfig.PreRoll> =
                this.constructorRef ?: RawAdNetworkAdConfig.PreRoll::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Time::class.java,
                    AdOptions::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Stores the constructor so the reflective lookup happens only until one call
                    // has saved it.
                    this.constructorRef = it
                }
            // The options bit is still set here, so the null options_ is swapped for the declared
            // default. The trailing null fills the marker parameter. Absent required fields throw
            // missingProperty first.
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
                options_,
                constructorSignatureMask,
                null
            )
        }
    }

    /**
     * All five keys are always written in declaration order. A null value throws
     * NullPointerException unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.PreRoll?) {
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
        writer.name("options")
        this.adOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String {
        // Constant debug label; 50 is only the starting capacity.
        return buildString(50) { append("GeneratedJsonAdapter(RawAdNetworkAdConfig.PreRoll)") }
    }
}
