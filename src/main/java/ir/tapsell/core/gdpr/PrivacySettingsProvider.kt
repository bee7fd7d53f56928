package ir.tapsell.core.gdpr

object PrivacySettingsProvider {
    /**
     * Stays UNKNOWN until registerUserConsentStatus is called. No setter here returns it to
     * UNKNOWN.
     */
    var userConsentStatus: UserConsentStatus = UserConsentStatus.UNKNOWN
        private set
    var sdkConsentStatus: Boolean = true
        private set
    /**
     * isUserConsentApproved compares this against the Play Store package name to decide whether a
     * non-approved status still counts as consent.
     */
    var installationSource: String = ""
        private set

    /**
     * Returns the stored status so callers can act on the result directly.
     */
    fun registerUserConsentStatus(state: Boolean): UserConsentStatus {
        userConsentStatus = if (state) UserConsentStatus.APPROVED else UserConsentStatus.REJECTED
        return userConsentStatus
    }

    fun registerSdkConsentStatus(state: Boolean) {
        sdkConsentStatus = state
    }

    fun registerInstallationSource(source: String) {
        installationSource = source
    }

    /**
     * User consent counts as approved in two cases:
     * 1. User explicitly confirmed data collection consent (APPROVED)
     * 2. App was installed outside Google Play Store (any source except com.android.vending)
     *
     * Consent is not approved when the user status is REJECTED or UNKNOWN
     * AND the app was installed from Google Play Store.
     */
    fun isUserConsentApproved(): Boolean = when (userConsentStatus) {
        UserConsentStatus.APPROVED -> true
        UserConsentStatus.REJECTED,
        UserConsentStatus.UNKNOWN -> installationSource != "com.android.vending"
    }
}
