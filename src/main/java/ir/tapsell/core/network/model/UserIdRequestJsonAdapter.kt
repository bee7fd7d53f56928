/*
 * Converts UserIdRequest to and from a JSON object whose only known key, "deviceInfo", is handled
 * by the DeviceInfoModel adapter looked up from Moshi. That adapter's rules for required device
 * fields therefore apply inside it. Reading skips unknown keys and fails when deviceInfo is null
 * or absent, and writing always emits that single key.
 */
package ir.tapsell.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdRequest>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "deviceInfo"
    )
    val deviceInfoModelAdapter: JsonAdapter<DeviceInfoModel> = moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): UserIdRequest {
        var deviceInfo: DeviceInfoModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A failure inside the nested adapter, such as a missing deviceOs, propagates
                    // out of fromJson, since nothing here catches it.
                    deviceInfo = deviceInfoModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserIdRequest(
            deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceInfo")
        deviceInfoModelAdapter.toJson(writer, value.deviceInfo)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the length of the text: 21 for the prefix and opening parenthesis, 13
     * for UserIdRequest and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(UserIdRequest)") }
}
