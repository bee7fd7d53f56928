/*
 * Defers a ConsentStoreTask for the user's choice onto the lifecycle scheduler; inside run, this
 * is the ConsentDependencies handed on.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class ConsentStoreScheduler(
    private val consentDependencies: ConsentDependencies,
    private val activity: Activity?,
    private val accepted: Boolean
) : () -> Unit {
    override fun invoke() {
        consentDependencies.run {
            lifecycle.schedule(ConsentStoreTask(this, activity, accepted))
        }
    }
}
