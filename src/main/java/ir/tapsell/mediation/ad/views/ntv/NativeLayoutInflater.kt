package ir.tapsell.mediation.ad.views.ntv

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.NativeAdInflateAction

/**
 * Inflates the SDK's native ad template into a container on the UI thread and hands over the
 * NativeAdView built on it.
 */
internal class NativeLayoutInflater(private val host: ContextHolder) {
    fun inflateLayoutAsync(container: NativeAdViewContainer, onInflated: (NativeAdView) -> Unit) {
        uiExecutor(NativeAdInflateAction(host, container, onInflated))
    }
}
