/*
 * Wraps a FrameLayout as a task that removes all its child views when invoked.
 */
package ir.tapsell.mediation

import android.view.ViewGroup
import android.widget.FrameLayout

internal class ClearContainerTask(
    layout: FrameLayout
) : () -> Unit {
    val container: ViewGroup = layout
    override fun invoke() = container.removeAllViews()
}
