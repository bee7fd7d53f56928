package ir.tapsell.clock.internal.ntp

import ir.tapsell.clock.ClockCacheStorage
import ir.tapsell.clock.LocalClock

/**
 * Keeps the last sync result in the clock cache, so it outlives the process. Reads and writes are
 * synchronized, so a reader never sees half of an update.
 */
internal class NtpSyncAdapter(
    private val cache: ClockCacheStorage,
    private val localClock: LocalClock,
) {
    @Synchronized
    fun get(): SntpClient.Response? {
        val currentTime = cache.getCurrentTime()
        if (currentTime == 0L) return null
        val elapsedTime = cache.getCachedElapsedTime()
        // The elapsed clock restarts at boot, so a result from before a reboot can't be carried
        // forward: its elapsed time may be past the clock's, or the wall clock may show it older
        // than the time since boot.
        if (elapsedTime > localClock.getElapsedTimeMs() ||
            localClock.getCurrentTimeMs() - currentTime > localClock.getElapsedTimeMs()) {
            cache.clear()
            return null
        }
        return SntpClient.Response(currentTime, elapsedTime, cache.getCachedOffset(), localClock)
    }

    @Synchronized
    fun update(response: SntpClient.Response) {
        cache.setCachedCurrentTime(response.deviceCurrentTimestampMs)
        cache.setCachedElapsedTime(response.deviceElapsedTimestampMs)
        cache.setCachedOffset(response.offsetMs)
    }
}
