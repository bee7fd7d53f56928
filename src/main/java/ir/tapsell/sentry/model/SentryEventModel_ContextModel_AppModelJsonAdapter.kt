/*
 * Maps the app context of an event to and from JSON. It has six optional fields: three strings
 * that share one adapter, a Long versionCode, and the two Int fields minSdk and targetSdk. Any
 * field may be absent or null and then ends up null. Unknown keys are skipped, and toJson writes
 * all six keys back under the same names.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SentryEventModel_ContextModel_AppModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentryEventModel.ContextModel.AppModel>() {
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "packageName",
            "versionName",
            "versionCode",
            "minSdk",
            "targetSdk"
        )

    @JvmField
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "name"
        )

    /**
     * versionCode is read as a Long, while minSdk and targetSdk use intAdapter below. A value such
     * as 3000000000 is therefore accepted for versionCode but rejected for minSdk, which cannot
     * exceed 2147483647.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "versionCode"
        )

    @JvmField
    val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "minSdk"
        )

    /**
     * No field is required, so the model is built from whatever was found. For example,
     * {"name":"x"} gives an AppModel with name "x" and the other five fields null.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.AppModel {
        var name: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var minSdk: Int? = null
        var targetSdk: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> packageName = stringAdapter.fromJson(reader)
                2 -> versionName = stringAdapter.fromJson(reader)
                3 -> versionCode = longAdapter.fromJson(reader)
                4 -> minSdk = intAdapter.fromJson(reader)
                5 -> targetSdk = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel.AppModel(
            name,
            packageName,
            versionName,
            versionCode,
            minSdk,
            targetSdk
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryEventModel.ContextModel.AppModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key names written here match the options list exactly, so the output reads back
        // through fromJson unchanged.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("packageName")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("versionName")
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("versionCode")
        longAdapter.toJson(writer, value_.versionCode)
        writer.name("minSdk")
        intAdapter.toJson(writer, value_.minSdk)
        writer.name("targetSdk")
        intAdapter.toJson(writer, value_.targetSdk)
        writer.endObject()
    }

    override fun toString(): String {
        // 60 = 21 prefix characters + 38 for "SentryEventModel.ContextModel.AppModel" + 1 for the
        // parenthesis, which is exactly the length built.
        return StringBuilder(60)
            .append("GeneratedJsonAdapter(")
            .append("SentryEventModel.ContextModel.AppModel").append(')')
            .toString()
    }
}
