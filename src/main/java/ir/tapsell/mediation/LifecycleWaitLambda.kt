package ir.tapsell.mediation

/**
 * Passes a UiListenerNotifier to the lifecycle's initialization wait.
 */
class LifecycleWaitLambda(
    val holder: LifecycleHolder,
    val listener: MediationInitializationListener
) : () -> Unit {

    override fun invoke() {
        holder.lifecycle.initialization.wait(UiListenerNotifier(listener))
    }

}
