/*
 * Persists the user's consent status in TapsellStorage as an enum ordinal and converts it back on
 * read.
 */
package ir.tapsell.mediation

import ir.tapsell.core.gdpr.UserConsentStatus
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.log.Tlog

internal class UserConsentStorage(tapsellStorage: TapsellStorage) {
    /**
     * Defaults to UNKNOWN's ordinal when nothing was stored. Reordering the UserConsentStatus
     * constants would change what saved values mean.
     */
    private var storedConsentStatus: Int by
        tapsellStorage.storedInt("tapsell_user_consent_status", UserConsentStatus.UNKNOWN.ordinal)

    init {
        Tlog.trace(LogTag.T_MEDIATOR, "storedConsentStatus: ${UserConsentStatus.fromInt(storedConsentStatus)}")
    }

    fun storeConsentStatus(userConsentStatus: UserConsentStatus) {
        Tlog.trace(LogTag.T_MEDIATOR, "storeConsentStatus: $userConsentStatus")
        storedConsentStatus = userConsentStatus.ordinal
    }

    fun fetchConsentStatus(): UserConsentStatus {
        Tlog.trace(LogTag.T_MEDIATOR, "fetchConsentStatus")
        return UserConsentStatus.fromInt(storedConsentStatus)
    }
}
