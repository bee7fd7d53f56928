/*
 * Callable action that empties the given native ad container by removing all of its child views.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

class ClearNativeAdContainer(private val container: NativeAdViewContainer) :
    () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
