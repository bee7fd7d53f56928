package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.core.internal.TapsellException

/**
 * Indicates whether the revenue source provided is deterministically what was earned or
 * derived through estimation.
 */
enum class RevenuePrecisionType(val value: Int) {
    /**
     * Precision of the revenue is unknown.
     */
    UNKNOWN(0),

    /**
     * Estimated revenue.
     */
    ESTIMATED(1),

    /**
     * Publisher provided revenue.
     */
    PUBLISHER_PROVIDED(2),

    /**
     * Revenue value is precise.
     */
    PRECISE(3);

    companion object {
        /**
         * Returns [RevenuePrecisionType] corresponding to the [value].
         *
         * @throws TapsellException if the [value] is not a valid integer matching the [RevenuePrecisionType]'s
         * integer value.
         */
        @Throws(TapsellException::class)
        fun fromInt(value: Int): RevenuePrecisionType =
            values().firstOrNull {
                // Matches on the stored value, not the ordinal, so reordering the constants keeps
                // fromInt stable. For example, 3 gives PRECISE and 7 throws.
                it.value == value
            } ?: throw TapsellException("Invalid value was received for revenue precision type integer: $value")
    }
}
