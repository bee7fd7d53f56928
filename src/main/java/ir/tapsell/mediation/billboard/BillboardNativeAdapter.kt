/*
 * Serves billboard native ads to mediation, keeping a map from mediation request ID to billboard
 * ad ID that is filled when a load succeeds. Showing and removal are handed to
 * NativeAdShowRegistry, which the concrete subclass must implement, because the cast with `as`
 * otherwise throws ClassCastException. destroyAd and showAd throw AdNotFoundException for an ID
 * that has no successful load.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest

internal abstract class BillboardNativeAdapter(val loadCourier: AdLoadCourier) : NativeAdapter() {
    /**
     * Entries are added per successful mediation request and removed only by destroyAd.
     */
    private val adIds = mutableMapOf<String, String>()

    override fun destroyAd(id: String) {
        // Because the entry is removed here, destroying the same ID twice throws at the DESTROY
        // stage.
        val value = adIds.remove(id)?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id,
            ErrorStage.DESTROY
        )
        // Views and rendering live in the concrete native adapter
        val nativeAdapter = this as NativeAdShowRegistry
       uiExecutor {
           // Removal runs on the UI thread and is keyed by billboard ad ID.
           nativeAdapter.removeAd(value)
       }

        // Containers are keyed by mediation request ID; an ad that was never shown has none, so
        // there is nothing to clear.
        val nativeAdViewContainer = nativeAdapter.containers.remove(id)?: return
        uiExecutor(ClearContainerAction(nativeAdViewContainer))
    }

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // One load covers every mediation request ID; each success records its ad ID before the
        // listener is told.
        loadCourier.load(
            AdRequest.Native(request.zoneId),
            request.mediationRequestIds,
            object : AdRequestCallback {
                override fun onSuccess(mediationRequestId: String, adId: String) {
                    adIds.put(mediationRequestId, adId)
                    listener.onSuccess(mediationRequestId, emptyList())
                }

                override fun onFailure(mediationRequestId: String, message: String) {
                    listener.onFailure(mediationRequestId, message, emptyList())
                }
            }
        )
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // Read without removal so that destroyAd still finds the ad later; the registry gets both
        // the ad ID and the request ID.
        val value = adIds[id]?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        // Views and rendering live in the concrete native adapter
        val nativeAdapter = this as NativeAdShowRegistry
        uiExecutor {
            nativeAdapter.showAd(value, view, listener, id)
        }
    }
}
