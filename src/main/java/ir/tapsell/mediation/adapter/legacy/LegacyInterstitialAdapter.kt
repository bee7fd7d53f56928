/*
 * Requests and shows interstitial ads through the legacy Tapsell SDK. requestNewAd schedules one
 * request task on the UI executor for each mediation request id, and each task is given the
 * adapter's registry. showAd later looks up the ad by that id and schedules a show task that uses
 * the same registry. The registry is the only state linking the two calls, and showAd throws
 * AdNotFoundException for any id it does not hold.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRegistry
import ir.tapsell.mediation.adapter.legacy.adaptation.ShowFullScreenAdTask
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

/**
 * An adapter for fetching and showing interstitial ads.
 */
internal class LegacyInterstitialAdapter(
    private val context: Context
) : InterstitialAdapter() {
    /**
     * The registry is keyed by mediation request id and typed INTERSTITIAL, so a not-found error
     * reports that ad type.
     */
    private val adProvider = FullScreenAdRegistry(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Three ids produce three separate SDK requests for the same zone, and the activity is
        // used in place of the stored context when one is given.
        request.mediationRequestIds.forEach {
            uiExecutor(
                TapsellAdRequestTask(
                    activity ?: context,
                    request.zoneId,
                    adProvider,
                    listener,
                    it
                )
            )
        }
    }

    override fun showAd(
        adId: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        val ad: FullScreenAdRegistry.FullScreenAdInfo = adProvider.adsByRequestId[adId] ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            adProvider.adType,
            adId
        )
        uiExecutor(
            ShowFullScreenAdTask(
                activity,
                ad,
                listener,
                adProvider
            )
        )
    }
}
