/*
 * Runs after a batch of events is sent: it logs how many events of each class went out, then calls
 * the removal action.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.event.Event

internal class SendEventsAction(
    val events: List<Event>,
    onSent: EventRemovalAction,
) : () -> Unit {
    private val onSent = onSent

    override fun invoke() {
        // Counts are grouped by simple class name, so two events of one class and one of another
        // log as {A=2, B=1}.
        Tlog.debug(
            LogTags.TAG_BILLBOARD,
            LogTags.TAG_EVENT,
            "Events were successfully sent.",
            Pair("Count", events.groupBy { it::class.simpleName }.mapValues { it.value.size })
        )
        onSent()
    }
}
