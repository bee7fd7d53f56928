/*
 * Tells the shared multi-step state holder that the step at index failed.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.MultiStepActionStateHolder

internal class MarkStepFailedAction(val holder: MultiStepActionStateHolder, val index: Int) : () -> Unit {
    override fun invoke() {
        holder.onFailure(index)
    }
}
