/*
 * Converts the device context of an event, which has thirteen fields, between JSON and
 * DeviceModel. The JSON uses snake_case for the memory, screen and low-memory keys while the
 * model's properties are camelCase, and both fromJson and toJson spell out this mapping by hand.
 * simulator is the only required field; the rest may be missing or null and then stay null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SentryEventModel_ContextModel_DeviceModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentryEventModel.ContextModel.DeviceModel>() {
    /**
     * Positions 0 to 12 here are the branch numbers in fromJson. The snake_case spellings must
     * also match the names toJson writes, or a written device would not read back.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "brand",
            "model",
            "family",
            "architecture",
            "manufacturer",
            "orientation",
            "memory_size",
            "free_memory",
            "low_memory",
            "simulator",
            "screen_density",
            "screen_dpi",
            "screen_resolution"
        )

    @JvmField
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "brand"
        )

    @JvmField
    val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "memorySize"
        )

    /**
     * There are two Boolean adapters because low_memory is optional and uses the boxed type, which
     * lets a JSON null through as null. simulator is required and uses the primitive type.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "lowMemory"
        )

    @JvmField
    val simulatorAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "simulator"
        )

    @JvmField
    val screenDensityAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "screenDensity"
        )

    /**
     * All thirteen locals start null, so each one records whether its key was seen. Only simulator
     * is checked once the object is closed.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.DeviceModel {
        var brand: String? = null
        var model: String? = null
        var family: String? = null
        var architecture: String? = null
        var manufacturer: String? = null
        var orientation: String? = null
        var memorySize: Long? = null
        var freeMemory: Long? = null
        var lowMemory: Boolean? = null
        var simulator: Boolean? = null
        var screenDensity: Int? = null
        var screenDpi: String? = null
        var screenResolution: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)
                1 -> model = stringAdapter.fromJson(reader)
                2 -> family = stringAdapter.fromJson(reader)
                3 -> architecture = stringAdapter.fromJson(reader)
                4 -> manufacturer = stringAdapter.fromJson(reader)
                5 -> orientation = stringAdapter.fromJson(reader)
                6 -> memorySize = longAdapter.fromJson(reader)
                7 -> freeMemory = longAdapter.fromJson(reader)
                8 -> lowMemory = booleanAdapter.fromJson(reader)
                // A JSON null for simulator is rejected at once, so a device object must carry an
                // actual true or false.
                9 -> simulator = simulatorAdapter.fromJson(reader)
                    ?: throw unexpectedNull("simulator", "simulator", reader)
                10 -> screenDensity = screenDensityAdapter.fromJson(reader)
                11 -> screenDpi = stringAdapter.fromJson(reader)
                12 -> screenResolution = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // simulator is checked only here, after endObject. So {"brand":"x"} is read through to its
        // end and then fails as missing simulator, rather than failing at the brand key.
        return SentryEventModel.ContextModel.DeviceModel(
            brand,
            model,
            family,
            architecture,
            manufacturer,
            orientation,
            memorySize,
            freeMemory,
            lowMemory,
            simulator ?: throw missingProperty("simulator", "simulator", reader),
            screenDensity,
            screenDpi,
            screenResolution
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryEventModel.ContextModel.DeviceModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // simulator is written from a non-null Boolean. The optional fields may be null and then
        // go through the writer's null handling.
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("family")
        stringAdapter.toJson(writer, value_.family)
        writer.name("architecture")
        stringAdapter.toJson(writer, value_.architecture)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("orientation")
        stringAdapter.toJson(writer, value_.orientation)
        writer.name("memory_size")
        longAdapter.toJson(writer, value_.memorySize)
        writer.name("free_memory")
        longAdapter.toJson(writer, value_.freeMemory)
        writer.name("low_memory")
        booleanAdapter.toJson(writer, value_.lowMemory)
        writer.name("simulator")
        simulatorAdapter.toJson(writer, value_.simulator)
        writer.name("screen_density")
        screenDensityAdapter.toJson(writer, value_.screenDensity)
        writer.name("screen_dpi")
        stringAdapter.toJson(writer, value_.screenDpi)
        writer.name("screen_resolution")
        stringAdapter.toJson(writer, value_.screenResolution)
        writer.endObject()
    }

    override fun toString(): String {
        // 63 is the exact length: 21 for the prefix, 41 for
        // "SentryEventModel.ContextModel.DeviceModel" and 1 for the parenthesis.
        return StringBuilder(63)
            .append("GeneratedJsonAdapter(")
            .append("SentryEventModel.ContextModel.DeviceModel").append(')')
            .toString()
    }
}
