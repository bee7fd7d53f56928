/*
 * Carries the user consent, the SDK consent and an optional installation source as a JSON model.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.core.gdpr.PrivacySettingsProvider
import ir.tapsell.core.gdpr.UserConsentStatus

@JsonClass(generateAdapter = true)
data class PrivacySettings(
    @Json(name = "userConsentStatus")
    val userConsentStatus: UserConsentStatus,
    @Json(name = "sdkConsentStatus")
    val sdkConsentStatus: Boolean,
    @Json(name = "installationSource")
    val installationSource: String?,
) {
    /**
     * create reads the three values from PrivacySettingsProvider each time it is called.
     */
    object Factory {
        fun create() = with(PrivacySettingsProvider) {
            PrivacySettings(
                userConsentStatus,
                sdkConsentStatus,
                installationSource,
            )
        }
    }
}
