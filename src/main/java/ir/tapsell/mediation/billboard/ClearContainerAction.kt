/*
 * Removes every child view from the given native ad view container when invoked.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class ClearContainerAction(
    private val container: NativeAdViewContainer,
): () -> Unit {

    override fun invoke() {
        container.removeAllViews()
    }
}
