/*
 * Persists the clock's cached current time, offset and elapsed time as Long values in
 * TapsellStorage under three fixed keys, implementing ClockCache. Each getter reads its key with a
 * default of 0, so a value that was never stored, or was removed by clear, reads back as 0.
 * Setters overwrite the single stored value, and clear removes all three keys together.
 */
package ir.tapsell.clock

import ir.tapsell.core.internal.TapsellStorage

internal class ClockCacheStorage(
    private val tapsellStorage: TapsellStorage,
) : ClockCache {
    override fun getCurrentTime(): Long =
        tapsellStorage.getLong(CLOCK_CACHED_CURRENT_TIME, 0)

    override fun setCachedCurrentTime(value: Long) {
        tapsellStorage.putLong(CLOCK_CACHED_CURRENT_TIME, value)
    }

    override fun getCachedOffset(): Long =
        tapsellStorage.getLong(CLOCK_CACHED_OFFSET, 0)

    override fun setCachedOffset(value: Long) {
        tapsellStorage.putLong(CLOCK_CACHED_OFFSET, value)
    }

    override fun getCachedElapsedTime(): Long =
        tapsellStorage.getLong(CLOCK_CACHED_ELAPSED_TIME, 0)

    override fun setCachedElapsedTime(value: Long) {
        tapsellStorage.putLong(CLOCK_CACHED_ELAPSED_TIME, value)
    }

    override fun clear() {
        with(tapsellStorage) {
            remove(CLOCK_CACHED_CURRENT_TIME)
            remove(CLOCK_CACHED_ELAPSED_TIME)
            remove(CLOCK_CACHED_OFFSET)
        }
    }

    private companion object {
        const val CLOCK_CACHED_CURRENT_TIME = "clock_cached_current_time"
        const val CLOCK_CACHED_ELAPSED_TIME = "clock_cached_elapsed_time"
        const val CLOCK_CACHED_OFFSET = "clock_cached_offset"
    }
}
