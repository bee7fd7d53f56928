/*
 * Builds a Closure event for an ad id and hands it to cpuExecutor as a ClosureEventTask.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.billboard.ad.event.ClosureEventTask
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore

internal class ClosureEventReporter(private val eventManager: EventStore) :
    (String) -> Unit {
    override fun invoke(value: String) {
        // Ids missing from adsById report nothing; completionState keeps page order, e.g. three
        // pages with the first two completed give [true, true, false].
        eventManager.onboardAdsHolder.adsById[value]?.let {
            cpuExecutor(
                ClosureEventTask(
                    eventManager,
                    Event.Closure(
                        adId = value,
                        completionState = it.ad.pages.map { page -> page.completed }
                    )
                )
            )
        }
    }
}
