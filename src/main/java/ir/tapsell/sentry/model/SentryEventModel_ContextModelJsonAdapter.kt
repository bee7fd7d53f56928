/*
 * Reads and writes the contexts object of an event, passing each of its four members through its
 * own adapter from the Moshi instance. Nothing is required: app, os, device and user may each be
 * missing or null and then stay null in the result. Unknown keys are skipped.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SentryEventModel_ContextModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ContextModel>() {
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "app",
            "os",
            "device",
            "user"
        )

    @JvmField
    val appAdapter: JsonAdapter<SentryEventModel.ContextModel.AppModel?> =
        moshi.adapter(
            SentryEventModel.ContextModel.AppModel::class.java, emptySet(), "app"
        )

    @JvmField
    val osAdapter: JsonAdapter<SentryEventModel.ContextModel.OsModel?> =
        moshi.adapter(
            SentryEventModel.ContextModel.OsModel::class.java, emptySet(), "os"
        )

    @JvmField
    val deviceAdapter: JsonAdapter<SentryEventModel.ContextModel.DeviceModel?> =
        moshi.adapter(
            SentryEventModel.ContextModel.DeviceModel::class.java, emptySet(), "device"
        )

    @JvmField
    val userAdapter: JsonAdapter<SentryEventModel.UserModel?> =
        moshi.adapter(
            SentryEventModel.UserModel::class.java, emptySet(), "user"
        )


    /**
     * The locals start null and are set per key, so {} yields a ContextModel with all four members
     * null.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel {

        var appModel: SentryEventModel.ContextModel.AppModel? = null
        var osModel: SentryEventModel.ContextModel.OsModel? = null
        var deviceModel: SentryEventModel.ContextModel.DeviceModel? = null
        var userModel: SentryEventModel.UserModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appModel = appAdapter.fromJson(reader)
                1 -> osModel = osAdapter.fromJson(reader)
                2 -> deviceModel = deviceAdapter.fromJson(reader)
                3 -> userModel = userAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside options are consumed together with their whole value, so they
                    // leave no trace in the result.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel(
            appModel,
            osModel,
            deviceModel,
            userModel,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryEventModel.ContextModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The four keys are always written in this order, whether or not the members are null.
        writer.beginObject()
        writer.name("app")
        appAdapter.toJson(writer, value_.app)
        writer.name("os")
        osAdapter.toJson(writer, value_.os)
        writer.name("device")
        deviceAdapter.toJson(writer, value_.device)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 is the exact result length: 21 for the prefix, 29 for "SentryEventModel.ContextModel"
        // and 1 for the parenthesis.
        return StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("SentryEventModel.ContextModel").append(')')
            .toString()
    }
}
