/*
 * Converts UserIdResponse to and from a JSON object with one required "userId" string. fromJson
 * ignores every other key, throws unexpectedNull for "userId": null and throws missingProperty
 * when the key is absent. For example, {"userId":"x","extra":1} gives userId "x". toJson rejects a
 * null response and writes only the one key.
 */
package ir.tapsell.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "userId"
    )
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): UserIdResponse {
        var userId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "userId", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserIdResponse(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserIdResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the length of the text: 21 for the prefix and opening parenthesis, 14
     * for UserIdResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(UserIdResponse)") }
}
