/*
 * Converts the OS context of an event between JSON and OsModel. It holds two optional strings, a
 * required Int versionCode and an optional rooted flag. fromJson collects the four values, skips
 * unknown keys and requires versionCode only once the object is closed. toJson writes all four
 * keys in options order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SentryEventModel_ContextModel_OsModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentryEventModel.ContextModel.OsModel>() {
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "version",
            "versionCode",
            "rooted"
        )

    @JvmField
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "name"
        )

    /**
     * versionCode is required, so it uses the primitive int type. rooted, by contrast, uses the
     * boxed Boolean type so that it can be null.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java, emptySet(), "versionCode"
        )

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "rooted"
        )

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.OsModel {
        var name: String? = null
        var version: String? = null
        var versionCode: Int? = null
        var rooted: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> version = stringAdapter.fromJson(reader)
                // An explicit null for versionCode is an error here, not a missing value. A
                // fractional number such as 30.5 is refused by the int adapter itself.
                2 -> versionCode = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("versionCode", "versionCode", reader)
                3 -> rooted = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"name":"Android"} reads to its end and then fails as missing versionCode, since name,
        // version and rooted may all be absent.
        return SentryEventModel.ContextModel.OsModel(
            name,
            version,
            versionCode
                ?: throw missingProperty("versionCode", "versionCode", reader),
            rooted
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryEventModel.ContextModel.OsModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("versionCode")
        intAdapter.toJson(writer, value_.versionCode)
        writer.name("rooted")
        booleanAdapter.toJson(writer, value_.rooted)
        writer.endObject()
    }

    override fun toString(): String {
        // 59 = 21 + 37 for "SentryEventModel.ContextModel.OsModel" + 1, which is exactly the
        // length built.
        return StringBuilder(59)
            .append("GeneratedJsonAdapter(")
            .append("SentryEventModel.ContextModel.OsModel").append(')')
            .toString()
    }
}
