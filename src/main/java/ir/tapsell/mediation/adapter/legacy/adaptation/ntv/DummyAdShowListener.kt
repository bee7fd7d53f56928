/*
 * Forwards show events from a native video ad to the mediation native listener: a click passes
 * straight through, and finishing is reported as a close with COMPLETED state.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdShowListener

class DummyAdShowListener(private val listener: AdapterAdStateListener.Native) :
    TapsellNativeVideoAdShowListener {
    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun onAdFinished(adId: String) {
        listener.onAdClosed(AdShowCompletionState.COMPLETED)
    }
}
