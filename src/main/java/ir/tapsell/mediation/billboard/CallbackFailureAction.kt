/*
 * When invoked, reports a failure of one numbered step to a shared multi-step state holder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.MultiStepActionStateHolder

internal class CallbackFailureAction(
    private val stateHolder: MultiStepActionStateHolder,
    private val step: Int,
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(step)
    }
}
