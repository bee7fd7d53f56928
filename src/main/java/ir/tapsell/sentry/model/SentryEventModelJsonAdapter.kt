/*
 * Converts SentryEventModel to and from a JSON object with Moshi, handing each field to an adapter
 * that is obtained from the Moshi instance once, at construction. fromJson accepts keys in any
 * order and keeps each decoded value in a local. It builds the model only after the closing brace,
 * so a missing required key is reported at the end, while an explicit null is reported as soon as
 * it is read. toJson writes all nine keys back in a fixed order through the same adapters.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SentryEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel>() {
    /**
     * Each name's position in this list is the number selectName returns for it, and the branches
     * in fromJson are keyed by those numbers. Inserting or reordering a name without renumbering
     * the branches would store values in the wrong fields.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "platform",
            "level",
            "release",
            "tags",
            "message",
            "modules",
            "contexts",
            "extra",
            "exception"
        )

    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "platform")

    @JvmField
    val tagsAdapter: JsonAdapter<SentryEventModel.TagsModel> =
        moshi.adapter(SentryEventModel.TagsModel::class.java, emptySet(), "tags")

    @JvmField
    val messageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @JvmField
    val modulesAdapter: JsonAdapter<SentryEventModel.ModulesModel> =
        moshi.adapter(SentryEventModel.ModulesModel::class.java, emptySet(), "modules")

    @JvmField
    val contextAdapter: JsonAdapter<SentryEventModel.ContextModel> =
        moshi.adapter(SentryEventModel.ContextModel::class.java, emptySet(), "contexts")

    /**
     * Values are read through Moshi's untyped adapter and the SDK's number factory, so whole JSON
     * numbers come back as Long (3 stays 3), others as Double, and nested objects as maps.
     */
    @JvmField
    val extraAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ), emptySet(), "extra"
        )

    @JvmField
    val exceptionAdapter: JsonAdapter<SentryEventModel.ExceptionModel> =
        moshi.adapter(
            SentryEventModel.ExceptionModel::class.java,
            emptySet(),
            "exception"
        )

    override fun fromJson(reader: JsonReader): SentryEventModel {
        reader.beginObject()
        var platform: String? = null
        var level: String? = null
        var release: String? = null
        var tags: SentryEventModel.TagsModel? = null
        var message: String? = null
        var modules: SentryEventModel.ModulesModel? = null
        var contexts: SentryEventModel.ContextModel? = null
        var extra: Map<String, Any>? = null
        var exception: SentryEventModel.ExceptionModel? = null
        // Each pass consumes one name/value pair. A key that appears twice is simply assigned
        // again, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here at once with
                    // unexpectedNull. A key that never appears is caught only by missingProperty
                    // when the model is built.
                    platform = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "platform",
                        "platform", reader
                    )
                }
                1 -> {
                    level = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "level",
                        "level", reader
                    )
                }
                2 -> {
                    release = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "release",
                        "release", reader
                    )
                }
                3 -> {
                    tags = tagsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tags",
                        "tags", reader
                    )
                }
                4 -> {
                    // message and exception are the only optional fields. Whether they are null or
                    // absent, they stay null and raise no error.
                    message = messageAdapter.fromJson(reader)
                }
                5 -> {
                    modules = modulesAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "modules",
                        "modules", reader
                    )
                }
                6 -> {
                    contexts = contextAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "contexts",
                        "contexts", reader
                    )
                }
                7 -> {
                    extra = extraAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "extra", "extra",
                        reader
                    )
                }
                8 -> {
                    exception = exceptionAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the unmatched name, so skipName must
                    // run first. skipValue then discards the whole value, nested objects included,
                    // which leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so the first missing one is the one
        // reported. For {"platform":"android","release":"1"}, platform passes and the exception
        // names level, although tags and the others are also absent.
        return SentryEventModel(
            platform = platform ?: throw missingProperty("platform", "platform", reader),
            level = level ?: throw missingProperty("level", "level", reader),
            release = release ?: throw missingProperty("release", "release", reader),
            tags = tags ?: throw missingProperty("tags", "tags", reader),
            message = message,
            modules = modules ?: throw missingProperty("modules", "modules", reader),
            contexts = contexts ?: throw missingProperty("contexts", "contexts", reader),
            extra = extra ?: throw missingProperty("extra", "extra", reader),
            exception = exception
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryEventModel?,
    ) {
        // The fields are read off value_ below, so null is rejected up front with a
        // NullPointerException rather than failing partway through an open object.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. When a field adapter writes a JSON
        // null, the writer's serializeNulls setting decides whether the pair shows up as null or
        // is dropped.
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("release")
        stringAdapter.toJson(writer, value_.release)
        writer.name("tags")
        tagsAdapter.toJson(writer, value_.tags)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("modules")
        modulesAdapter.toJson(writer, value_.modules)
        writer.name("contexts")
        contextAdapter.toJson(writer, value_.contexts)
        writer.name("extra")
        extraAdapter.toJson(writer, value_.extra)
        writer.name("exception")
        exceptionAdapter.toJson(writer, value_.exception)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16 for
        // "SentryEventModel" and 1 for the closing parenthesis, so the builder never has to grow.
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(").append("SentryEventModel")
            .append(')').toString()
    }
}
