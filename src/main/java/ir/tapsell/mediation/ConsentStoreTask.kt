/*
 * Records the user's accept or reject choice and persists it, then recomputes the SDK consent
 * status, registers it and forwards it to the adapters.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.core.gdpr.PrivacySettingsProvider

internal class ConsentStoreTask(
    private val consentDependencies: ConsentDependencies,
    private val activity: Activity?,
    private val accepted: Boolean
) : () -> Unit {
    override fun invoke() {
        val userConsentHandler = consentDependencies.userConsentHandler
        val userConsentStatus = PrivacySettingsProvider.registerUserConsentStatus(accepted)
        // Persisted so that later unknown-status checks on Google Play installs read this choice.
        userConsentHandler.userConsentStorage.storeConsentStatus(userConsentStatus)
        val consentStatus = userConsentHandler.isConsentGranted(userConsentStatus)
        PrivacySettingsProvider.registerSdkConsentStatus(consentStatus)
        userConsentHandler.requestConsent(activity, consentStatus)
    }
}
