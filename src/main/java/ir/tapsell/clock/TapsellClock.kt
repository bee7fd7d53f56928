/*
 * Exposes two nullable time sources: an NTP clock built lazily from the SNTP pipeline, and a GMS
 * trusted-time client. initialize starts the background NTP sync first and then trusted-time
 * setup.
 */
package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpSyncAdapter
import ir.tapsell.clock.internal.ntp.NtpSyncer
import ir.tapsell.clock.internal.ntp.SntpClient

class TapsellClock(
    syncResponseCache: SyncResponseCacheHolder,
    private val trustedClock: TrustedTimeClient
) {
    /**
     * Built once under a lock on first use, so concurrent callers share one processor. The single
     * LocalClock instance is passed to the SNTP client, syncer, adapter and processor.
     */
    private val ntpClock: TapsellClockProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // A single local clock instance is shared by all parts of the NTP pipeline
        val localClock = LocalClock()
        // Throws IllegalArgumentException if LocalClock is also a TapsellClockProcessor.
        require((localClock as Any) !is TapsellClockProcessor) {
            "Local clock should implement Clock instead of TapsellClockProcessor"
        }
        NtpClockProcessor(
            NtpSyncer(
                SntpClient(
                    localClock,
                    HostResolver(),
                    NtpSocketFactory()
                ),
                localClock,
                NtpSyncAdapter(
                    syncResponseCache.syncResponseCacheStorage,
                    localClock
                ),
                SyncLogger(),
                NtpConfig.ntpHosts,
                NtpConfig.timeoutMs,
                NtpConfig.syncIntervalMs,
                NtpConfig.maxStaleMs,
                NtpConfig.minSyncIntervalMs
            ),
            localClock
        )
    }

    fun getCurrentNtpTimeMs(): Long? = ntpClock.getCurrentNtpTimeMs()

    fun getCurrentTrustedTimeMs(): Long? =
        trustedClock.trustedTime?.computeCurrentUnixEpochMillis()

    fun initialize() {
        // If ntpClock has not been used yet, this access builds the pipeline before the sync
        // starts.
        ntpClock.syncInBackground()
        trustedClock.initialize()
    }
}
