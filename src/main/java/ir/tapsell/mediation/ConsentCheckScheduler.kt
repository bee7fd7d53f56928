/*
 * Defers a ConsentCheckTask onto the lifecycle scheduler rather than checking consent at call
 * time.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class ConsentCheckScheduler(
    private val consentDependencies: ConsentDependencies, private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        consentDependencies.lifecycle.schedule(ConsentCheckTask(consentDependencies, activity))
    }
}
