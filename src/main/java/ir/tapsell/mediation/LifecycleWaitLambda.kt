/*
 * When invoked, passes a UiListenerNotifier for the listener to the holder scheduler's
 * initState.wait.
 */
package ir.tapsell.mediation

internal class LifecycleWaitLambda(
    val holder: LifecycleHolder,
    val listener: MediationInitializationListener
) : () -> Unit {

    override fun invoke() {
        holder.lifecycle.initState.wait(UiListenerNotifier(listener))
    }

}
