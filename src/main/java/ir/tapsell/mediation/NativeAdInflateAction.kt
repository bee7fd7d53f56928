package ir.tapsell.mediation

import android.view.LayoutInflater
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.views.ntv.NativeAdHost
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class NativeAdInflateAction(
    private val host: NativeAdHost,
    private val adContainer: NativeAdViewContainer,
    private val onInflated: (NativeAdView) -> Unit
) : () -> Unit {
    override fun invoke() {
        // With attachToRoot true, inflate returns the root itself, so the cast to
        // NativeAdViewContainer holds because adContainer is one.
        val container = LayoutInflater.from(host.context).inflate(R.layout.native_ad_template, adContainer, true) as NativeAdViewContainer
        // The view lookups, the builder and onInflated all run inside this block, after inflation
        // has finished on the calling thread.
        cpuExecutor {
            val nativeAdView = NativeAdView.Builder(container)
                .withLogo(container.findViewById(R.id.tapsell_native_ad_logo))
                .withTitle(container.findViewById(R.id.tapsell_native_ad_title))
                .withSponsored(container.findViewById(R.id.tapsell_native_ad_sponsored))
                .withDescription(container.findViewById(R.id.tapsell_native_ad_description))
                .withCtaButton(container.findViewById(R.id.tapsell_native_ad_cta))
                .withMedia(container.findViewById(R.id.tapsell_native_ad_media))
                .build()
            onInflated(nativeAdView)
        }
    }
}
