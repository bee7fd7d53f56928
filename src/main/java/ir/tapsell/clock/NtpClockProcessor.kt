/*
 * Gives the NtpSyncer's current NTP time, or null without a usable sync; a read may start a
 * background sync.
 */
package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpSyncer

internal class NtpClockProcessor(
    private val ntpSyncer: NtpSyncer,
    localClock: LocalClock,
) : TapsellClockProcessor {
    override fun getCurrentNtpTimeMs(): Long? = ntpSyncer.currentTime()?.currentTimeMs

    override fun syncInBackground() {
        ntpSyncer.syncInBackground()
    }
}
