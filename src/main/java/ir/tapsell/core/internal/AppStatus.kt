/*
 * Two-state app activity flag, parsed from an int code or an exact name; any other input throws
 * rather than falling back to a default.
 */
package ir.tapsell.core.internal

enum class AppStatus {
    ACTIVE,
    IN_ACTIVE;

    val isDisabled: Boolean
        get() = this == IN_ACTIVE

    companion object {
        fun fromInt(value: Int): AppStatus {
            // 0 gives ACTIVE and 1 gives IN_ACTIVE; 2 throws.
            return when (value) {
                0 -> ACTIVE
                1 -> IN_ACTIVE
                else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
            }
        }

        fun fromString(value: String): AppStatus {
            return when (value) {
                "ACTIVE" -> ACTIVE
                "IN_ACTIVE" -> IN_ACTIVE
                else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
            }
        }
    }
}
