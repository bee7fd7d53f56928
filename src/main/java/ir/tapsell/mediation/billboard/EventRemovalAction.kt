/*
 * One step of a multi-step action: removes the given events from the stored events, then reports
 * this step index as succeeded to the state holder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore

internal class EventRemovalAction(
    private val eventManager: EventStore,
    private val events: List<Event>,
    private val stateHolder: MultiStepActionStateHolder,
    private val stepIndex: Int
) : () -> Unit {
    override fun invoke() {
        eventManager.storedEvents.removeAll(events)
        stateHolder.onSuccess(stepIndex)
    }
}
