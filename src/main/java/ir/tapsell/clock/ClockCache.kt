package ir.tapsell.clock

/**
 * The last NTP sync: the device time and elapsed time when the reply came, and the server's offset
 * from the device time.
 */
internal interface ClockCache {
    fun getCurrentTime(): Long

    fun setCachedCurrentTime(value: Long)

    fun getCachedOffset(): Long

    fun setCachedOffset(value: Long)

    fun getCachedElapsedTime(): Long

    fun setCachedElapsedTime(value: Long)

    fun clear()
}
