/*
 * Adapts billboard ads to the mediation rewarded-ad contract. Loading records each successful
 * mediation request id against the loaded ad id. Showing later uses that mapping to pull the ad
 * from the load registry, hand it to the renderer registry with a full-screen container, and
 * announce the show. The caller's listener is then registered and wrapped for dismiss and reward
 * callbacks on the event bus. Showing therefore only works for request ids that requestNewAd
 * reported as successful.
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
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest

/**
 * Loads rewarded ads through [AdLoadCourier], shows them through [ShowCourier]
 * and registers the show listener with [ListenerNotifier].
 */
internal class TapsellRewardedAdapter(
    private val loadCourier: AdLoadCourier,
    private val showCourier: ShowCourier,
    private val listenerNotifier: AdStateListenerRegistrar
) : RewardedAdapter() {

    /**
     * Maps mediation request ids to loaded ad ids. Entries are written on load success, and showAd
     * reads them without removing them.
     */
    private val pendingAdIds = LinkedHashMap<String, String>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        loadCourier.load(
            request = AdRequest.Rewarded(request.zoneId),
            mediationIds = request.mediationRequestIds,
            listener = object : AdRequestCallback {
                override fun onFailure(mediationRequestId: String, message: String) {
                    listener.onFailure(mediationRequestId, message, emptyList())
                }

                override fun onSuccess(mediationRequestId: String, adId: String) {
                    // Recorded before success is reported, so a showAd call made from the success
                    // callback finds the id.
                    pendingAdIds[mediationRequestId] = adId
                    listener.onSuccess(mediationRequestId, emptyList())
                }
            }
        )
    }

    override fun showAd(
        id: String,
        rewarded: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // An unknown request id throws AdNotFoundException at once. A missing ad is only found
        // later on the UI thread, where it is reported to the listener.
        pendingAdIds[id]?.let { adId ->
            uiExecutor {
                // Removing the entry means a second show of the same ad finds nothing and reports
                // a failure.
                val ad = showCourier.adsHolder.entries.remove(adId)
                if (ad != null) {
                    val adImageView = FrameLayout(showCourier.context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    }
                    showCourier.onboardAdsHolder.register(
                        adId = adId,
                        ad = ad,
                        container = adImageView
                    )
                    showCourier.stateNotifier.triggerShow(adId)

                    listenerNotifier.registerListener(
                        id = adId,
                        listener = listener
                    )
                    showCourier.run {
                        listenerNotifier.adStateNotifier.dismissCallbacks.add(adId, CloseNotifyDispatcher(listener))
                        listenerNotifier.adStateNotifier.rewardCallbacks.add(adId, RewardNotifyDispatcher(listener))
                    }
                } else {
                    // The failure is reported off the UI thread, on the CPU executor.
                    cpuExecutor {
                        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                    }
                }
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
    }
}
