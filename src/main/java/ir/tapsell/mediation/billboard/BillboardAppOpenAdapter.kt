/*
 * requestNewAd loads through AdLoadCourier and, for each mediation request id that fills, keeps
 * the billboard ad id and tells the network listener. showAd takes that mediation request id,
 * looks up the billboard ad id, and then takes the loaded page group out of the show courier's
 * holder on the UI thread. It registers the page group with a full-screen root and triggers the
 * show. Last, it hooks up the app-open listener and a close dispatcher.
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
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest

/**
 * The billboard's app-open ads: loaded from the serve API as APP_OPEN and shown full screen
 * (AdRendererRegistry draws them), the way BillboardInterstitialAdapter shows interstitials.
 */
internal class BillboardAppOpenAdapter(
    private val loadCourier: AdLoadCourier,
    private val showCourier: ShowCourier,
    private val listenerNotifier: AdStateListenerRegistrar,
) : AppOpenAdapter() {
    /**
     * Keys are mediation request ids, values billboard ad ids; entries are only added here, on
     * success.
     */
    private val adIdsByRequestId = mutableMapOf<String, String>()

    override fun requestNewAd(request: AdapterRequest.AppOpen, activity: Activity?, listener: AdNetworkRequestListener) {
        loadCourier.load(AdRequest.AppOpen(request.zoneId), request.mediationRequestIds, object : AdRequestCallback {
            override fun onFailure(mediationRequestId: String, message: String) {
                listener.onFailure(mediationRequestId, message, emptyList())
            }

            override fun onSuccess(mediationRequestId: String, adId: String) {
                adIdsByRequestId[mediationRequestId] = adId
                listener.onSuccess(mediationRequestId, emptyList())
            }
        })
    }

    override fun showAd(adId: String, options: AdOptions.AppOpen?, activity: Activity, listener: AdapterAdStateListener.AppOpen) {
        // The adId parameter is a mediation request id; one that never filled throws at once,
        // before anything is posted to the UI thread.
        val id = adIdsByRequestId[adId] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, adId)
        uiExecutor {
            // Removing the entry lets each loaded ad be shown once: a second showAd with the same
            // id finds nothing here and reports failure.
            val adPageGroup = showCourier.adsHolder.entries.remove(id)
            if (adPageGroup != null) {
                val adRoot = FrameLayout(showCourier.context)
                adRoot.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                showCourier.onboardAdsHolder.register(id, adPageGroup, adRoot)
                showCourier.stateNotifier.triggerShow(id)
                listenerNotifier.registerListener(id, listener)
                listenerNotifier.adStateNotifier.dismissCallbacks.add(id, CloseNotifyDispatcher(listener))
            } else {
                // The failure is reported from the CPU executor, not the UI thread.
                cpuExecutor { listener.onAdFailed("Internal Error: No ad was found with the provided id.") }
            }
        }
    }
}
