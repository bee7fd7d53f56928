/*
 * Three-state consent where UNKNOWN carries no Boolean, so the helpers act only after the user has
 * chosen.
 */
package ir.tapsell.core.gdpr

enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true),
    REJECTED(false),
    UNKNOWN(null);

    fun ifSelectedByUser(action: (Boolean) -> Unit): Unit? {
        return value?.let { action(value) }
    }

    fun ifKnownByUser(action: (UserConsentStatus) -> Unit) {
        if (!isUnknown()) action(this)
    }

    fun isUnknown(): Boolean {
        return this == UNKNOWN
    }

    companion object {
        fun fromInt(value: Int): UserConsentStatus {
            // Maps by declaration order: 0 is APPROVED and 2 is UNKNOWN; any other index throws.
            return values()[value]
        }
    }
}
