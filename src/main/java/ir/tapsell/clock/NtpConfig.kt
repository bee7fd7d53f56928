package ir.tapsell.clock

import ir.tapsell.core.utils.common.days
import ir.tapsell.core.utils.common.hours
import ir.tapsell.core.utils.common.minutes
import ir.tapsell.core.utils.common.seconds

/**
 * The NTP servers come from the SDK's stored config ("ntpHosts", "ntpPort"); the intervals are
 * fixed.
 */
internal object NtpConfig {
    val ntpHosts: List<String>
        get() = CoreComponentHolder.coreComponent.tapsellConfig()
            .getStringList("ntpHosts")

    val ntpPort: Int
        get() = CoreComponentHolder.coreComponent.tapsellConfig().getInteger("ntpPort", 123)

    /** How long to wait for one server's reply. */
    val timeoutMs: Long = seconds(5).toMillis()

    /** A sync older than this is renewed in the background. */
    val syncIntervalMs: Long = hours(1).toMillis()

    /** A sync older than this gives no time at all. */
    val maxStaleMs: Long = days(1).toMillis()

    /** Attempts closer together than this are skipped. */
    val minSyncIntervalMs: Long = minutes(1).toMillis()
}
