package ir.tapsell.clock.internal.ntp

import ir.tapsell.clock.LocalClock
import ir.tapsell.clock.SyncListener
import ir.tapsell.core.internal.ioExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Syncs with the first of [ntpHosts] that answers, and serves the time from the cached result.
 */
internal class NtpSyncer(
    private val sntpClient: SntpClient,
    private val localClock: LocalClock,
    private val syncAdapter: NtpSyncAdapter,
    private val syncListener: SyncListener,
    private val ntpHosts: List<String>,
    private val timeoutMs: Long,
    private val syncIntervalMs: Long,
    private val maxStaleMs: Long,
    private val minSyncIntervalMs: Long,
) {
    private val syncing = AtomicBoolean(false)

    @Volatile
    private var lastAttemptTicks: Long? = null

    /**
     * The cached result while it is younger than maxStaleMs. A missing or aging one starts a sync.
     */
    fun currentTime(): SntpClient.Response? {
        val response = syncAdapter.get()
        if (response == null || response.responseAge >= syncIntervalMs) {
            syncInBackground()
        }
        return response?.takeIf { it.responseAge < maxStaleMs }
    }

    fun syncInBackground() {
        if (syncing.compareAndSet(false, true)) {
            ioExecutor {
                try {
                    sync()
                } finally {
                    syncing.set(false)
                }
            }
        }
    }

    /**
     * Returns whether a server answered. An attempt within minSyncIntervalMs of the last one is
     * skipped.
     */
    fun sync(): Boolean {
        val startTicks = localClock.getElapsedTimeMs()
        val last = lastAttemptTicks
        if (last != null && startTicks - last < minSyncIntervalMs) return false
        lastAttemptTicks = startTicks
        for (host in ntpHosts) {
            syncListener.onSyncStart(host)
            try {
                syncAdapter.update(sntpClient.requestTime(host, timeoutMs))
                syncListener.onSyncSuccess(localClock.getElapsedTimeMs() - startTicks)
                return true
            } catch (e: Exception) {
                syncListener.onSyncFailure(host, e)
            }
        }
        return false
    }
}
