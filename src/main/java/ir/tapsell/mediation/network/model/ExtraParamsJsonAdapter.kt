/*
 * Converts ExtraParams to and from a JSON object with optional packageParams and developerParams
 * maps. While reading, a bit mask records which keys appeared. When both appeared, the primary
 * constructor is called. Otherwise the synthetic defaults constructor is used, which is found by
 * reflection and cached in constructorRef.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtraParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraParams>() {
    /**
     * selectName returns 0 for packageParams, 1 for developerParams and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("packageParams", "developerParams")

    private val nullableMapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType), emptySet(), "packageParams")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "developerParams")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ExtraParams").append(')')
    }

    /**
     * Holds the cached reflective constructor; being volatile, a value stored by one thread is
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExtraParams>? = null

    override fun fromJson(reader: JsonReader): ExtraParams {
        // Each bit still set marks a property that was absent and takes its default.
        var _flag_0: Int = -1
        var packageParams: Map<String, Boolean>? = null
        var developerParams: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    packageParams = nullableMapOfStringBooleanAdapter.fromJson(reader)
                    // Clears bit 0 because packageParams was present, even if its value was JSON
                    // null.
                    _flag_0 = _flag_0 and 0b1.inv()
                }
                1 -> {
                    developerParams = nullableMapOfStringStringAdapter.fromJson(reader)
                    _flag_0 = _flag_0 and 0b10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both bits cleared the mask equals ~0b11 (-4), meaning both keys were seen and no
        // default is needed.
        return if (_flag_0 == 0b11.inv()) {
            @Suppress("DEPRECATION_ERROR")
            ExtraParams(
                packageParams = packageParams,
                developerParams = developerParams
            )
        } else {
            // Example: if only developerParams is present, the mask is -1 and ~0b10 = -3, so bit 0
            // stays set and the defaults constructor fills packageParams.
            val localConstructor: Constructor<ExtraParams> = this.constructorRef
                ?: ExtraParams::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the default-constructor marker parameter.
            localConstructor.newInstance(
                packageParams,
                developerParams,
                _flag_0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExtraParams?) {
        // Both names are written each time, and how a null map is emitted is left to the map
        // adapters and the writer.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packageParams")
        nullableMapOfStringBooleanAdapter.toJson(writer, value.packageParams)
        writer.name("developerParams")
        nullableMapOfStringStringAdapter.toJson(writer, value.developerParams)
        writer.endObject()
    }
}
