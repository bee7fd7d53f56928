/*
 * Follows the interstitial adapter's flow for rewarded ads. requestNewAd schedules one request
 * task on the UI executor for each mediation request id, and each task writes into this adapter's
 * own registry. showAd reads that registry by id and schedules a show task with it. Rewarded and
 * interstitial ads therefore keep separate registries, even for the same zone.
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
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

/**
 * An adapter for fetching and showing rewarded ads.
 */
internal class LegacyRewardedAdapter(
    private val context: Context
) : RewardedAdapter() {
    /**
     * REWARDED is the type reported in AdNotFoundException when showAd finds no ad for the id.
     */
    private val adProvider = FullScreenAdRegistry(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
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
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // The lookup happens on the calling thread before anything is scheduled, so a missing id
        // throws to the caller instead of failing inside the UI task.
        val ad: FullScreenAdRegistry.FullScreenAdInfo = adProvider.adsByRequestId[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            adProvider.adType,
            id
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
