/*
 * Collapses bursts of ad requests for a zone into one callback: the first request opens a
 * debounced relay for that zone, later requests feed the same relay, and after the quiet period
 * the relay is dropped and the callback runs.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.request.AdRequestManager

internal class AdRequestDebouncer(
    val requestHandler: AdRequestManager,
    val tapsellConfig: CoreConfig
) {
    /**
     * Holds one relay per zone id, and an entry exists only while a debounce window for that zone
     * is open.
     */
    val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun request(zoneId: String, callback: (Boolean) -> Unit) {
        Tlog.trace(
            LogTag.T_MEDIATOR, LogTag.T_REQUEST,
            "Ad request was invoked.",
            "ZoneId" to zoneId
        )

        // Only the callback from the call that creates the relay is captured, so callbacks passed
        // while the window is open are never invoked.
        if (!relays.containsKey(zoneId)) {
            relays[zoneId] = PublishRelay()

            // The wait comes from config key adRequestDebounceTime and defaults to 300 ms, so
            // calls at 0, 100 and 200 ms yield one callback about 300 ms after the last one.
            relays[zoneId]?.debounce(
                tapsellConfig.getTime(
                    "adRequestDebounceTime",
                    millis(300L)
                )
            )?.justDo {
                // Removing the entry before the callback lets the next request for this zone start
                // a fresh relay.
                relays.remove(zoneId)
                callback(it)
            }
        }

        relays[zoneId]?.accept(true)
    }
}
