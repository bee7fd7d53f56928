/*
 * When invoked, wraps the listener with the notifier in a LifecycleWaitLambda and hands it to the
 * notifier's core lifecycle waitForPostInit. A null lookup drops it.
 */
package ir.tapsell.mediation

internal class SetInitializationListenerAction(
    private val listener: MediationInitializationListener
) : () -> Unit {
    override fun invoke() {
        MediatorComponentLocator.findComponent(
            "Unable to set initialization listener."
        )?.initializationNotifier()?.let { notifier ->
            notifier.coreLifecycle.waitForPostInit(
                LifecycleWaitLambda(
                    notifier,
                    listener
                )
            )
        }
    }
}
