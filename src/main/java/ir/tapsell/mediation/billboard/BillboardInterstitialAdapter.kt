/*
 * Exposes billboard ads through the interstitial adapter contract. requestNewAd loads ads through
 * AdLoadCourier and records, for each successful mediation request id, the ad id it received.
 * showAd is expected to follow a successful load for the same id. It looks up that ad id, then on
 * the UI thread takes the ad's page group out of the show courier's holder. It mounts the page
 * group in a full-screen FrameLayout, triggers the show and wires the caller's listener for state
 * and dismiss events.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest

internal class BillboardInterstitialAdapter(
    private val loadCourier: AdLoadCourier,
    private val showCourier: ShowCourier,
    private val listenerNotifier: AdStateListenerRegistrar,
) : InterstitialAdapter() {

    /**
     * Entries are added only on load success; this class never removes them.
     */
    private val adIdsByRequestId = mutableMapOf<String, String>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        loadCourier.load(
            AdRequest.Interstitial(request.zoneId),
            request.mediationRequestIds,
            object : AdRequestCallback {
                override fun onFailure(mediationRequestId: String, message: String) {
                    listener.onFailure(mediationRequestId, message, emptyList())
                }

                override fun onSuccess(mediationRequestId: String, adId: String) {
                    adIdsByRequestId[mediationRequestId] = adId
                    listener.onSuccess(mediationRequestId, emptyList())
                }
            }
        )
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // An id with no successful load fails here, synchronously on the caller's thread, before
        // any UI work is queued.
        val adId = adIdsByRequestId[id] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        uiExecutor {
            // remove takes the ad out of the holder, so a second showAd with the same id reaches
            // the else branch and reports failure.
            val adPageGroup = showCourier.adsHolder.entries.remove(adId)
            if (adPageGroup != null) {
                val adRoot = FrameLayout(showCourier.context)
                adRoot.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                showCourier.onboardAdsHolder.register(adId, adPageGroup, adRoot)
                showCourier.stateNotifier.triggerShow(adId)
                listenerNotifier.registerListener(adId, listener)
                // Dismiss callbacks are keyed by ad id and wrap the same listener that was
                // registered above.
                listenerNotifier.adStateNotifier.dismissCallbacks.add(adId, CloseNotifyDispatcher(listener))
            } else {
                // The failure is reported on cpuExecutor rather than on the UI thread that
                // detected it.
                cpuExecutor {
                    listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                }
            }
        }
    }

}
