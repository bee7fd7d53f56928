/*
 * When invoked, asks the component's show handler to show the given ad id. It passes a
 * PreRollShowCallback built from that handler, the id and the listener, which is how the pre-roll
 * vast url is obtained.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.PreRollAdListener

internal class RequestPreRollVastTask(
    val adId: String,
    val listener: PreRollAdListener,
) : () -> Unit {
    override fun invoke() {
        val component = MediatorComponentLocator.findComponent(
            "Unable to get pre-roll ad vast url.",
        ) ?: return
        // With no component or show handler, the listener is never called.
        val handler = component.showCourier() ?: return
        handler.show(
            adId,
            PreRollShowCallback(
                handler = handler,
                adId = adId,
                listener = listener,
            ),
        )
    }
}
