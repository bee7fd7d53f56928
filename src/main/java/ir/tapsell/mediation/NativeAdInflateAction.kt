/*
 * Inflates the bundled native ad template into the given container. It then builds a NativeAdView
 * from the template's logo, title, sponsored, description, CTA and media views and passes it to
 * onInflated. Inflation runs on the calling thread, while the lookups, the build and the callback
 * run on cpuExecutor.
 */
package ir.tapsell.mediation

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.views.ntv.ContextHolder
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class NativeAdInflateAction(
    private val host: ContextHolder,
    private val adContainer: NativeAdViewContainer,
    private val onInflated: (NativeAdView) -> Unit
) : () -> Unit {
    override fun invoke() {
        // With attachToRoot set to true, inflate returns adContainer itself, so container is the
        // same object with the template added as a child.
        val container = LayoutInflater.from(host.context).inflate(R.layout.native_ad_template, adContainer, true) as NativeAdViewContainer
        cpuExecutor {
            // Each lookup uses !!, so a template missing any of these ids throws instead of
            // producing a partly built view.
            val nativeAdView = NativeAdView.Builder(container)
                .withLogo(container.findViewById<ImageView>(R.id.tapsell_native_ad_logo)!!)
                .withTitle(container.findViewById<TextView>(R.id.tapsell_native_ad_title)!!)
                .withSponsored(container.findViewById<TextView>(R.id.tapsell_native_ad_sponsored)!!)
                .withDescription(container.findViewById<TextView>(R.id.tapsell_native_ad_description)!!)
                .withCtaButton(container.findViewById<Button>(R.id.tapsell_native_ad_cta)!!)
                .withMedia(container.findViewById<FrameLayout>(R.id.tapsell_native_ad_media)!!)
                .build()
            onInflated(nativeAdView)
        }
    }
}
