/*
 * A registry whose createAd wraps each page group and container in a new OnboardAd.
 */
package ir.tapsell.mediation.billboard

import android.widget.FrameLayout

class OnboardAdFactory : AdRendererRegistry() {

    override fun createAd(ad: AdPageGroup, container: FrameLayout): AbstractBillboardAd {
        return OnboardAd(ad, container)
    }
}
