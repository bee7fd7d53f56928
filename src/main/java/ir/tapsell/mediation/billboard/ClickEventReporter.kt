/*
 * Turns a clicked-ad notice into a Click event carrying the ad id and element tag, and hands a
 * ClickEventTask for it to cpuExecutor instead of handling it inline.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.billboard.ad.event.ClickEventTask
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore

internal class ClickEventReporter(private val eventManager: EventStore) :
    (ClickedAdInfo) -> Unit {
    override fun invoke(value: ClickedAdInfo) {
        cpuExecutor(
            ClickEventTask(
                eventManager,
                Event.Click(value.adId, elementTag = value.elementTag)
            )
        )
    }
}
