package ir.tapsell.clock

internal interface TapsellClockProcessor {
    /**
     * The current time by the last NTP sync, or null when there is no usable sync yet.
     */
    fun getCurrentNtpTimeMs(): Long?

    fun syncInBackground()
}
