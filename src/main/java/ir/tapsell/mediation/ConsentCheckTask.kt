/*
 * Makes the first consent decision while the SDK consent status is still unknown, then registers
 * the result and forwards it to the ad network adapters.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.core.gdpr.PrivacySettingsProvider
import ir.tapsell.core.gdpr.UserConsentStatus

internal class ConsentCheckTask(
    private val consentDependencies: ConsentDependencies,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        val userConsentHandler = consentDependencies.userConsentHandler
        val sdkConsentStatus = PrivacySettingsProvider.userConsentStatus
        // The consent flow only runs while the user's choice is still unknown
        if (sdkConsentStatus.isUnknown()) {
            // Passing UNKNOWN means the stored choice is read only for Google Play installs, and
            // every other install gets true.
            val consentStatus = userConsentHandler.isConsentGranted(UserConsentStatus.UNKNOWN)
            PrivacySettingsProvider.registerSdkConsentStatus(consentStatus)
            userConsentHandler.requestConsent(activity, consentStatus)
        }
    }
}
