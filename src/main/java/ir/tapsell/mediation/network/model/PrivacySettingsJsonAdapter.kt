/*
 * Converts PrivacySettings to and from a JSON object with userConsentStatus, sdkConsentStatus and
 * installationSource keys. When reading, the two consent fields must be present and non-null,
 * installationSource may be absent or null, and unknown keys are skipped. Each field goes through
 * its own Moshi adapter, resolved once at construction.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.gdpr.UserConsentStatus

internal class PrivacySettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivacySettings>() {
    /**
     * The order of the names fixes the indexes 0, 1 and 2 matched in fromJson, so reordering them
     * breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userConsentStatus",
            "sdkConsentStatus", "installationSource")

    private val userConsentStatusAdapter: JsonAdapter<UserConsentStatus> =
            moshi.adapter(UserConsentStatus::class.java, emptySet(), "userConsentStatus")

    /**
     * Resolved for the primitive boolean type, matching the non-null sdkConsentStatus property.
     */
    private val sdkConsentStatusAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "sdkConsentStatus")

    private val installationSourceAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "installationSource")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PrivacySettings").append(')')
    }

    override fun fromJson(reader: JsonReader): PrivacySettings {
        // For the two consent fields, a null here after the loop means the key never appeared.
        var userConsentStatus: UserConsentStatus? = null
        var sdkConsentStatus: Boolean? = null
        var installationSource: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A userConsentStatus key that is present but null fails immediately.
                    userConsentStatus = userConsentStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userConsentStatus",
                                    "userConsentStatus", reader)
                }
                1 -> {
                    sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sdkConsentStatus",
                                    "sdkConsentStatus", reader)
                }
                // A JSON null and a missing key both leave installationSource null, with no error.
                2 -> installationSource = installationSourceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: the input {"sdkConsentStatus":true} fails here with missingProperty for
        // userConsentStatus.
        return PrivacySettings(
            userConsentStatus = userConsentStatus ?: throw
                    Util.missingProperty("userConsentStatus", "userConsentStatus",
                            reader),
            sdkConsentStatus = sdkConsentStatus ?: throw
                    Util.missingProperty("sdkConsentStatus", "sdkConsentStatus",
                            reader),
            installationSource = installationSource
        )
    }

    override fun toJson(writer: JsonWriter, value: PrivacySettings?) {
        // A null PrivacySettings is rejected; wrap the adapter with nullSafe to accept one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userConsentStatus")
        userConsentStatusAdapter.toJson(writer, value.userConsentStatus)
        writer.name("sdkConsentStatus")
        sdkConsentStatusAdapter.toJson(writer, value.sdkConsentStatus)
        writer.name("installationSource")
        installationSourceAdapter.toJson(writer, value.installationSource)
        writer.endObject()
    }
}
