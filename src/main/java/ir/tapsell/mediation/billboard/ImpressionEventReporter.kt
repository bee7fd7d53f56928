/*
 * Wraps an ad id in an Impression event and hands an ImpressionEventTask for it to cpuExecutor
 * instead of recording it inline.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.billboard.ad.event.ImpressionEventTask

internal class ImpressionEventReporter(private val eventManager: EventStore) :
    (String) -> Unit {
    override fun invoke(value: String) {
        cpuExecutor(
            ImpressionEventTask(
                eventManager,
                Event.Impression(value)
            )
        )
    }
}
