/*
 * Pairs a POSIX time in milliseconds with an optional time since the last NTP sync.
 */
package ir.tapsell.clock

data class TapsellTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
)
