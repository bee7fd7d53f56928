/*
 * Reads and writes AdRevenue as a JSON object with the keys amount, precisionType and
 * currencyCode, handing each value to a Moshi adapter obtained once at construction. fromJson
 * collects the fields and uses a bit mask to track whether the defaulted precisionType appeared.
 * It then builds the object through the primary constructor, or through Kotlin's synthetic
 * defaults constructor, which is found by reflection and cached in constructorRef.
 */
package ir.tapsell.mediation.adnetwork.adapter

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRevenueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdRevenue>() {
    /**
     * Key order sets the indices that selectName returns: 0 for amount, 1 for precisionType, 2 for
     * currencyCode, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "precisionType",
        "currencyCode"
    )
    private val amountAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "amount"
    )
    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> =
        moshi.adapter(
            RevenuePrecisionType::class.java,
            emptySet(),
            "precisionType"
        )
    private val currencyCodeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "currencyCode"
    )

    @Volatile
    private var constructorRef:
            Constructor<AdRevenue>? = null

    override fun fromJson(reader: JsonReader): AdRevenue {
        var amount: Double? = null
        var precisionType: RevenuePrecisionType? = null
        var currencyCode: String? = null
        // All bits start set, meaning every defaulted parameter takes its default; bit 1 stands
        // for precisionType, the second constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here, while an absent key is only caught after the
                // loop.
                0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "amount", "amount", reader
                )
                1 -> {
                    precisionType = precisionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "precisionType", "precisionType", reader
                        )
                    // Clearing bit 1 turns the mask from -1 into 0xfffffffd, which records that
                    // precisionType was supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> currencyCode = currencyCodeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "currencyCode", "currencyCode", reader
                    )
            }
        }
        reader.endObject()
        // For {"amount":1.5,"currencyCode":"USD"} the mask stays -1, so the else branch runs and
        // precisionType falls back to PRECISE; when precisionType is present the mask equals
        // 0xfffffffd and the plain constructor is used.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdRevenue(
                amount = amount ?:
                throw Util.missingProperty(
                    "amount", "amount", reader),
                precisionType = precisionType as RevenuePrecisionType,
                currencyCode = currencyCode ?:
                throw Util.missingProperty(
                    "currencyCode", "currencyCode", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
            AdRevenue::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                RevenuePrecisionType::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing mask and null marker fill the synthetic constructor's extra parameters;
            // the null precisionType passed here is replaced by the default because its bit is
            // still set.
            return constructor.newInstance(
                amount ?:
                throw Util.missingProperty(
                    "amount", "amount", reader),
                precisionType,
                currencyCode ?:
                throw Util.missingProperty(
                    "currencyCode", "currencyCode", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value throws rather than writing JSON null, and precisionType is written even when it
     * holds the default.
     */
    override fun toJson(writer: JsonWriter, value: AdRevenue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)
        writer.name("precisionType")
        precisionTypeAdapter.toJson(writer, value.precisionType)
        writer.name("currencyCode")
        currencyCodeAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(").append("AdRevenue")
            append(')')
        }
}
