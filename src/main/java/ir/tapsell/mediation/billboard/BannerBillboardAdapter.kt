/*
 * Serves billboard banners to mediation. requestNewAd loads ads and records, per mediation request
 * ID, the billboard ad ID it got. showAd moves that loaded ad from showCourier's adsHolder into
 * onboardAdsHolder together with the container, fires the show event and registers the listener.
 * destroyBanner fires the destroy event and clears the container. showAd and destroyBanner must
 * follow a successful load for the same ID, or they throw AdNotFoundException.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.billboard.ad.load.AdRequest

internal class BannerBillboardAdapter(
    val loadCourier: AdLoadCourier,
    private val showCourier: ShowCourier,
    private val listenerNotifier: AdStateListenerRegistrar
 ) : BannerAdapter() {
     /**
      * Both maps are keyed by mediation request ID. Containers get entries for banners passed to
      * show; a failed show removes its entry.
      */
     private val pendingAdIds = mutableMapOf<String, String>()
     private val containers = mutableMapOf<String, BannerContainer>()
     
    override fun destroyBanner(id: String) {
        // Removing the mapping means a second destroy for the same ID throws at the DESTROY stage.
        val value = pendingAdIds.remove(id)?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id,
            ErrorStage.DESTROY
        )
        // The destroy event carries the billboard ad ID, not the mediation request ID.
        uiExecutor { showCourier.stateNotifier.triggerDestroy(value) }

        // A banner that was loaded but never passed to showAd has no container, so only the
        // destroy event is sent.
        val viewContainer = containers.remove(id)?: return
        uiExecutor { viewContainer.removeAllViews() }
    }

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
         // A single load serves all of the request's mediation IDs; the callback runs per ID, and
         // only successes get a pending entry.
         loadCourier.load(
             AdRequest.Banner(
                 request.zoneId,
                 request.bannerSize
             ),
             request.mediationRequestIds,
             object : AdRequestCallback {
                 override fun onSuccess(mediationRequestId: String, adId: String) {
                     pendingAdIds.put(mediationRequestId, adId)
                     listener.onSuccess(mediationRequestId, emptyList())
                 }

                 override fun onFailure(mediationRequestId: String, message: String) {
                     listener.onFailure(mediationRequestId, message, emptyList())
                 }
             })
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // The mapping is read, not removed, so destroyBanner can still find the ad after it is
        // shown.
        val value = pendingAdIds[id]?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id
        )
        // Recorded before the UI task so destroyBanner can find it right after show.
        containers.put(id, container)
         
        uiExecutor { 
            // Taking the entry out makes each loaded ad showable once; a second showAd for the
            // same ID finds nothing and goes to the failure branch.
            val removed = showCourier.adsHolder.entries.remove(value)
            
            if (removed != null) {
                showCourier.onboardAdsHolder.register(value, removed, container)
                showCourier.stateNotifier.triggerShow(value)
                listenerNotifier.registerListener(value, listener)
            } else {
                
                // On failure the container entry is dropped on the CPU executor, and
                // NoAdFoundAction then reports to the listener there.
                cpuExecutor { containers.remove(id) }
                cpuExecutor(NoAdFoundAction(listener))
            }
        }
    }
}
