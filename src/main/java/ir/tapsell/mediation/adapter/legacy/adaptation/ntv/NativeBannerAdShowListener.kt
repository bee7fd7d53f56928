/*
 * Forwards a native banner's click from the legacy ad SDK to the mediation state listener and
 * ignores show failures.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.NativeAdShowListener

class NativeBannerAdShowListener(
    private val listener: AdapterAdStateListener.Native,
) : NativeAdShowListener {
    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun onShowFailure(exception: Exception) {
        // doesn't do anything
    }
}
