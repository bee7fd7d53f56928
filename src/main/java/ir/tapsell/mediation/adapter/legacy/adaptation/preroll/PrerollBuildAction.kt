/*
 * Builds a Tapsell pre-roll ad for one mediation request when invoked as a function and sends IMA
 * ad and error events to their handlers. Once the IMA loader is created, a callback on uiExecutor
 * stores the loader and reports success to the listener. It then pushes a media source factory
 * into that request's playback subject. The adapter's prerollAds, adsLoaders and playbackSubjects
 * maps, all keyed by mediationRequestId, are the state this action shares with the release action.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import androidx.media3.ui.PlayerView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.PlayerAdsFactory
import ir.tapsell.mediation.adapter.legacy.PrerollAdEventHandler
import ir.tapsell.mediation.adapter.legacy.PrerollErrorEventHandler
import ir.tapsell.mediation.adapter.legacy.fetchOrCreate
import ir.tapsell.sdk.preroll.TapsellPrerollAd
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

internal class PrerollBuildAction(
    private val adapter: TapsellPreRollAdapter,
    private val request: AdapterRequest.PreRoll.Ima,
    private val videoPlayer: PlayerView,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener,
) : () -> Unit {

    override fun invoke() {
        build()
    }

    private fun build() {
        val builder = TapsellPrerollAd.Builder(adapter.context)
            .setVideoPath(request.videoPath)
            .setVideoPlayer(videoPlayer)
            .setAdContainer(request.container)
        // The companion container is optional; only set it when one was provided
        val prerollAd = (request.companionContainer?.let { builder.setCompanionContainer(it) } ?: builder)
            .addEventListener { event -> onAdEvent(adapter, mediationRequestId, event) }
            .addErrorListener { event -> onAdErrorEvent(adapter, mediationRequestId, event) }
            .addAdsLoaderListener(
                object : TapsellPrerollAdsLoaderListener {
                    override fun onAdsLoaderCreated(adsLoader: ImaAdsLoader) {
                        uiExecutor {
                            // The loader is stored before success is reported, so code reacting to
                            // onSuccess can already look it up by this id.
                            adapter.adsLoaders[mediationRequestId] = adsLoader
                            listener.onSuccess(mediationRequestId, emptyList())
                            // The factory is built from this loader and the same videoPlayer
                            // passed to setVideoPlayer, tying playback for this request to the IMA
                            // loader.
                            adapter.playbackSubjects
                                .fetchOrCreate(mediationRequestId)
                                .accept(PlayerAdsFactory.createMediaSourceFactory(adsLoader, videoPlayer))
                        }
                    }
                }
            )
            .build()

        // This entry is written when build() returns, while the loader entry is written separately
        // inside the uiExecutor callback, so the two maps are filled independently.
        adapter.prerollAds[mediationRequestId] = prerollAd
    }

    companion object {

        /**
         * Ad events go to uiExecutor, whereas error events below go to cpuExecutor.
         */
        fun onAdEvent(adapter: TapsellPreRollAdapter, id: String, event: AdEvent) {
            uiExecutor(PrerollAdEventHandler(adapter, id, event))
        }

        fun onAdErrorEvent(adapter: TapsellPreRollAdapter, id: String, event: AdErrorEvent) {
            cpuExecutor(PrerollErrorEventHandler(adapter, id, event))
        }
    }
}
