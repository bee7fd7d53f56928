/*
 * Routes native ad requests either to a video provider or to a banner provider. It records, for
 * each mediation request id, which provider was used, so later showAd and destroyAd calls reach
 * the same one. request.videoOnly decides the provider. A batch of more than one id goes out as a
 * single multi-id task, while a single id gets a task of its own. All tasks run on the UI
 * executor.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerProvider
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

/**
 * An adapter for fetching and showing native ads.
 */
internal class LegacyNativeAdapter(
    private val bannerProvider: NativeBannerProvider,
    private val videoProvider: NativeVideoAdapter,
    private val context: Context
) : NativeAdapter() {
    /**
     * Holds true for video and false for banner for each request id. Entries are written before
     * the task is scheduled and are never removed here. An id with no entry reads as not-video.
     */
    private val videoOnlyByRequestId = mutableMapOf<String, Boolean>()

    override fun destroyAd(adId: String) {
        // Comparing with true turns a missing entry (null) into false, so unknown ids go to
        // bannerProvider.destroyAd.
        when (videoOnlyByRequestId[adId] == true) {
            true -> videoProvider.destroyAd(adId)
            false -> bannerProvider.destroyAd(adId)
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        when (request.videoOnly) {
            true -> {
                // For example, ids [a, b] become one RequestNativeVideoAds that carries both,
                // while [a] becomes one RequestNativeVideoAd for a. An empty list schedules
                // nothing.
                when (request.mediationRequestIds.size > 1) {
                    true -> {
                        // map is used only for its side effect: it marks every id as video before
                        // the batch task is scheduled.
                        request.mediationRequestIds.map { videoOnlyByRequestId[it] = true }
                        uiExecutor(
                            RequestNativeVideoAds(
                                adapter = videoProvider,
                                placementIds = request.mediationRequestIds,
                                options = request.options,
                                context = activity ?: context,
                                placementId = request.zoneId,
                                listener = listener
                            )
                        )
                    }
                    false -> request.mediationRequestIds.forEach {
                        videoOnlyByRequestId[it] = true
                        uiExecutor(
                            RequestNativeVideoAd(
                                adapter = videoProvider,
                                options = request.options,
                                context = activity ?: context,
                                placementId = request.zoneId,
                                listener = listener,
                                adId = it
                            )
                        )
                    }
                }
            }
            false -> {
                // Banners use the same split: several ids share one RequestNativeBannerAds, and a
                // single id gets a NativeBannerRequestTask.
                when (request.mediationRequestIds.size > 1) {
                    true -> {
                        request.mediationRequestIds.map { videoOnlyByRequestId[it] = false }
                        uiExecutor(
                            RequestNativeBannerAds(
                                adapter = bannerProvider,
                                placementIds = request.mediationRequestIds,
                                context = activity ?: context,
                                placementId = request.zoneId,
                                listener = listener
                            )
                        )
                    }
                    false -> request.mediationRequestIds.forEach {
                        videoOnlyByRequestId[it] = false
                        uiExecutor(
                            NativeBannerRequestTask(
                                activity ?: context,
                                request.zoneId,
                                bannerProvider,
                                listener,
                                it
                            )
                        )
                    }
                }
            }
        }
    }

    override fun showAd(
        adId: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // This uses the same dispatch as destroyAd, so an id that never went through requestNewAd
        // has no entry and is handed to bannerProvider.
        when (videoOnlyByRequestId[adId] == true) {
            true -> videoProvider.showAd(adId, view, activity, listener)
            false -> bannerProvider.showAd(adId, view, activity, listener)
        }
    }
}
