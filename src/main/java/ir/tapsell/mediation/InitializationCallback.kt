package ir.tapsell.mediation

/**
 * Tells the app's listener that the mediator is initialized.
 */
internal class InitializationCallback(
    val listener: MediationInitializationListener
) : () -> Unit {

    override fun invoke() {
        listener.onInitializationComplete()
    }
}
