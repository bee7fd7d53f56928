/*
 * Reports the stored step index as failed to the multi-step state holder when invoked.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.MultiStepActionStateHolder

internal class StepFailureAction(
    private val stateHolder: MultiStepActionStateHolder,
    private val stepIndex: Int
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(stepIndex)
    }
}
