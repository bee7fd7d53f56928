/*
 * Turns a failed-ad notice into a Failure event carrying the ad id and message, and hands a
 * FailureEventTask for it to cpuExecutor instead of handling it inline.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.billboard.ad.event.FailureEventTask

internal class FailureEventReporter(private val eventManager: EventStore) :
    (FailedAdInfo) -> Unit {
    override fun invoke(value: FailedAdInfo) {
        cpuExecutor(
            FailureEventTask(
                eventManager,
                Event.Failure(value.adId, message = value.message)
            )
        )
    }
}
