/*
 * When invoked, wraps the listener in an InitializationCallback and hands that callback to
 * uiExecutor.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.uiExecutor

class UiListenerNotifier(
    val listener: MediationInitializationListener
) : () -> Unit {

    override fun invoke() {
        InitializationCallback(listener).run {
            uiExecutor(this)
        }
    }

}
