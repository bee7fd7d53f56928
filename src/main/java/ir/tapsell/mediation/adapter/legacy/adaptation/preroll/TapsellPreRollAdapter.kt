package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.ui.PlayerView
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.platform
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.legacy.DestroyPreviousPrerollAd
import ir.tapsell.mediation.adapter.legacy.LegacyLogTag
import ir.tapsell.mediation.adapter.legacy.PlatformConverter
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.preroll.TapsellPrerollAd

/**
 * Every map is keyed by mediation request id, so several pre-roll requests can be tracked at once.
 * playerView and currentAdId are single slots shared by all ids.
 */
internal class TapsellPreRollAdapter(private val context: Context) :
    PreRollAdapter() {

    private val vastUrls = mutableMapOf<String, String>()
    private val videoUrls = mutableMapOf<String, String>()
    private val prerollAds = mutableMapOf<String, TapsellPrerollAd>()
    private val adsLoaders = mutableMapOf<String, AdsLoader>()
    private var playerView: PlayerView? = null
    private var currentAdId: String? = null
    private val destroyedIds = mutableListOf<String>()

    private val playbackSubjects = mutableMapOf<String, PrerollSubject<MediaSource.Factory>>()
    private val impressionSubjects = mutableMapOf<String, PrerollSubject<Boolean>>()
    private val closeSubjects = mutableMapOf<String, PrerollSubject<AdShowCompletionState>>()
    private val clickSubjects = mutableMapOf<String, PrerollSubject<Boolean>>()
    private val failureSubjects = mutableMapOf<String, PrerollSubject<String>>()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun requestNewAd(request: AdapterRequest.PreRoll.Default, listener: AdNetworkRequestListener) {
        // Each mediation request id gets its own VAST fetch and its own success or failure
        // callback, even when they share a zone.
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                // The VAST tag is fetched on the UI executor. Storing it and notifying the
                // listener happen on the CPU executor, where the per-id maps are written.
                Tapsell.getVastTag(
                    request.zoneId,
                    SdkPlatformEnum.MEDIATION,
                    PlatformConverter.convert(platform())
                ).let { vastTag ->
                    cpuExecutor {
                        // A null or blank tag counts as failure, and the raw value is echoed in
                        // the message.
                        if (!vastTag.isNullOrBlank()) {
                            vastUrls[id] = vastTag
                            listener.onSuccess(id, emptyMap())
                        } else {
                            listener.onFailure(
                                id,
                                "Invalid value was received: $vastTag",
                                emptyMap()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun requestNewAd(request: AdapterRequest.PreRoll.Ima, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                Tapsell.getVastTag(request.zoneId).let { vastTag ->
                    cpuExecutor {
                        if (!vastTag.isNullOrBlank()) {
                            vastUrls[id] = vastTag
                            videoUrls[id] = request.videoPath
                            // The last Ima request overwrites the shared playerView. A view that
                            // is not a media3 PlayerView throws on the CPU executor.
                            playerView = request.videoPlayer as? PlayerView
                                ?: throw PreRollException.PlayerViewCastError(id)
                            playerView?.let { playerView ->
                                playerView.player ?: throw PreRollException.UndefinedPlayerRequestError(id)
                                // Ad setup touches the view, so it is handed back to the UI
                                // executor.
                                uiExecutor(
                                    RequestNewAdAction(
                                        this@TapsellPreRollAdapter,
                                        request,
                                        playerView,
                                        id,
                                        listener
                                    )
                                )
                            }
                        } else {
                            listener.onFailure(
                                id,
                                "Invalid value was received: $vastTag",
                                emptyMap()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun destroyAd(id: String) {
        cpuExecutor {
            Tlog.debug(LegacyLogTag.TAG, "destroyAd: $id")
            if (!destroyedIds.contains(id)) {
                // Only an id with a stored ad can be destroyed; an unknown id throws AdNotFound on
                // the CPU executor.
                val ad = prerollAds.remove(id)
                if (ad != null) {
                    // The ad itself is torn down on the UI executor, while the map cleanup stays
                    // on the CPU executor.
                    uiExecutor(DestroyPrerollAdTask(ad, this, id))
                    vastUrls.remove(id)
                    videoUrls.remove(id)
                    playbackSubjects.remove(id)
                    destroyedIds.clear()
                } else throw PreRollException.AdNotFound(id)
            } else {
                Tlog.warn(LegacyLogTag.TAG, "Ad $id is already destroyed")
            }
        }
    }

    /**
     * This throws unless a VAST tag was stored for the id, that is, a successful request that has
     * not been destroyed since.
     */
    override fun getVastUrl(id: String, options: AdOptions.PreRoll?, listener: AdapterPreRollAdListener) {
        vastUrls[id]?.let { vastUrl ->
            listener.onVastAvailable(vastUrl)
        } ?: throw PreRollException.AdNotFound(id)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun showAd(id: String, options: AdOptions.PreRoll?, listener: AdapterAdStateListener.PreRoll) {
        vastUrls[id]?.let { vastUrl ->
            currentAdId?.let { cpuExecutor(DestroyPreviousPrerollAd(it, this)) }
            currentAdId = id
            listener.onVastAvailable(vastUrl)
            // Once a media source factory arrives, reload the player with the ad tag attached
            playbackSubjects.fetchOrCreate(id).justDo { dataSourceFactory ->
                playerView?.post {
                    val exoPlayer = playerView?.player as? ExoPlayer
                    if (exoPlayer != null) {
                        val videoUrl = videoUrls[id]
                        // The current item's URI is kept if one is playing. Otherwise the
                        // request's video path is used, or an empty URI if neither exists.
                        val currentMediaItem = exoPlayer.currentMediaItem?.localConfiguration?.uri
                            ?: Uri.parse(videoUrl ?: "")
                        val mediaItem = MediaItem.Builder()
                            .setUri(currentMediaItem)
                            .setAdsConfiguration(
                                MediaItem.AdsConfiguration.Builder(Uri.parse(vastUrl)).build()
                            ).build()
                        val mediaSource = dataSourceFactory.createMediaSource(mediaItem)
                        exoPlayer.setMediaSource(mediaSource)
                        // An ads loader must have been registered for this id before the factory
                        // arrives, otherwise this throws.
                        val adsLoader = adsLoaders[id] ?: throw PreRollException.AdLoaderNotFound(id)
                        adsLoader.setPlayer(exoPlayer)
                    } else throw PreRollException.ExoPlayerCastError(id)

                }

            }
            impressionSubjects.fetchOrCreate(id).justDo {
                listener.onAdImpression()
            }

            closeSubjects.fetchOrCreate(id).justDo {
                listener.onAdClosed(it)
            }

            clickSubjects.fetchOrCreate(id).justDo {
                listener.onAdClicked()
            }

            failureSubjects.fetchOrCreate(id).justDo {
                listener.onAdFailed(it)
            }
        } ?: throw PreRollException.AdNotFound(id)
    }

}
