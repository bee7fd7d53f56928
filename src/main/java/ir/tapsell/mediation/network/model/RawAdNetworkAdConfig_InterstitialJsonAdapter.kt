/*
 * Converts the interstitial ad-network config between JSON objects and
 * RawAdNetworkAdConfig.Interstitial using Moshi. fromJson reads the object's keys once, matches
 * each against the options table, and decodes values through the shared String, Time and AdOptions
 * adapters. A bit mask records whether the defaulted options key appeared. After the object
 * closes, the required fields are checked, and the value is built through the primary constructor
 * or, when options was absent, through Kotlin's defaults constructor, which is found by reflection
 * and cached in constructorRef. toJson writes the five keys back in a fixed order.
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

class RawAdNetworkAdConfig_InterstitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Interstitial>() {
    /**
     * selectName returns the position of a matched name in this table, so the order here must
     * match the branch numbers 0 to 4 in fromJson.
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
     * This one String adapter decodes both adNetwork and zoneId; the "adNetwork" label names only
     * its first user.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adNetwork"
    )

    /**
     * This Time adapter serves both gapTime and timeout.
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

    @JvmField
    @Volatile
    var constructorRef: Constructor<RawAdNetworkAdConfig.Interstitial>? = null

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Interstitial? {
        var adNetwork_: String? = null
        var zoneId_: String? = null
        var gapTime_: Time? = null
        var timeout_: Time? = null
        var options_: AdOptions? = null
        // Bit 4 (0x10) stands for the options parameter, and a set bit tells the defaults
        // constructor to use the declared default. Starting at -1 sets every bit until the key is
        // seen.
        var constructorSignatureMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1, and its value is skipped. If a key appears twice, the
            // later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a required field throws here at once, while a key that never
                    // appears is only reported after the whole object is read.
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
                    // Clears bit 4 only after a non-null options value is read. For example, -1
                    // and (0x10.inv()) gives 0xffffffef.
                    constructorSignatureMask = constructorSignatureMask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Only bit 4 can change, so this equality means options was present. options_ is then
        // non-null, and the cast below cannot fail.
        if (constructorSignatureMask == 0xffffffef.toInt()) {
            return RawAdNetworkAdConfig.Interstitial(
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
            val localConstructor: Constructor<RawAdNetworkAdConfig.Interstitial> =
                this.constructorRef ?: RawAdNetworkAdConfig.Interstitial::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Time::class.java,
                    AdOptions::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Later calls take the cached constructor and skip the reflective lookup.
                    this.constructorRef = it
                }
            // Here bit 4 is still set, so the constructor replaces the null options_ with the
            // declared default. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            // Missing required fields still throw missingProperty before the call.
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
     * Every key is written in declaration order, options included, even when it holds its default.
     * A null value throws NullPointerException, so writing null needs a nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Interstitial?) {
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
        // Fixed label for debugging; 55 is only the builder's starting capacity.
        return buildString(55) { append("GeneratedJsonAdapter(RawAdNetworkAdConfig.Interstitial)") }
    }
}
