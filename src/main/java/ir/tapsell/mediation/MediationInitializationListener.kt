package ir.tapsell.mediation

/**
 * Told once the mediator is initialized.
 */
interface MediationInitializationListener {
    fun onInitializationComplete()
}
