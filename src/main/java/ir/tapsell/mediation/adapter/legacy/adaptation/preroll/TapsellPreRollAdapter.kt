/*
 * Adapts Tapsell's legacy pre-roll SDK to the mediation PreRollAdapter contract, keeping all state
 * in maps keyed by mediation request id. A request fetches a VAST tag for each id on the UI
 * executor, then stores it and reports success or failure on the CPU executor; the Ima variant
 * also keeps the video path and player view and schedules a PrerollBuildAction. showAd works only
 * for an id whose tag was stored: it destroys the previously shown ad, forwards the per-id event
 * relays to the listener and reloads the ExoPlayer with the ad tag attached. destroyAd clears an
 * id's state once and records it in destroyedIds.
 */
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
import ir.tapsell.core.utils.common.rx.BehaviorRelay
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
import ir.tapsell.mediation.adapter.legacy.fetchOrCreate
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.preroll.TapsellPrerollAd

internal class TapsellPreRollAdapter(val context: Context) :
    PreRollAdapter() {

    /**
     * Filled only by a successful request, read by getVastUrl and showAd, and cleared by destroyAd
     * or a failed player-view cast.
     */
    val vastUrls = mutableMapOf<String, String>()
    val videoUrls = mutableMapOf<String, String>()
    val prerollAds = mutableMapOf<String, TapsellPrerollAd>()
    val adsLoaders = mutableMapOf<String, AdsLoader>()
    /**
     * A single view for the whole adapter, so each Ima request overwrites the one used by every
     * later showAd.
     */
    var playerView: PlayerView? = null
    /**
     * Id passed to the last showAd call; the next showAd destroys it before switching.
     */
    private var currentAdId: String? = null
    /**
     * Makes destroyAd act once per id; ids are only ever added here.
     */
    val destroyedIds = mutableListOf<String>()

    /**
     * Per-id relays created lazily by fetchOrCreate in showAd; the listener subscribes to them
     * there.
     */
    val playbackSubjects = mutableMapOf<String, BehaviorRelay<MediaSource.Factory>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val closeSubjects = mutableMapOf<String, BehaviorRelay<AdShowCompletionState>>()
    val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val failureSubjects = mutableMapOf<String, BehaviorRelay<String>>()

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Each mediation request id gets its own tag fetch and its own success or failure callback, so
     * one request with three ids yields three callbacks.
     */
    override fun requestNewAd(request: AdapterRequest.PreRoll.Default, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                Tapsell.getVastTag(
                    request.zoneId,
                    SdkPlatformEnum.MEDIATION,
                    PlatformConverter.toSdkPlatform(platform())
                ).let { vastTag ->
                    cpuExecutor {
                        // A null, empty or whitespace-only tag stores nothing and reports failure
                        // with the raw value in the message.
                        if (!vastTag.isNullOrBlank()) {
                            vastUrls[id] = vastTag
                            listener.onSuccess(id, emptyList())
                        } else {
                            listener.onFailure(
                                id,
                                "Invalid value was received: $vastTag",
                                emptyList()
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
                // Ima requests use the getVastTag overload that takes only the zone id.
                Tapsell.getVastTag(request.zoneId).let { vastTag ->
                    cpuExecutor {
                        if (!vastTag.isNullOrBlank()) {
                            vastUrls[id] = vastTag
                            videoUrls[id] = request.videoPath
                            // If the request's player is not a PlayerView, the urls just stored
                            // are removed before failure is reported, and the error is then thrown
                            // inside the CPU task.
                            playerView = request.videoPlayer as? PlayerView
                                ?: PreRollException.PlayerViewCastError(id).let { error ->
                                    vastUrls.remove(id)
                                    videoUrls.remove(id)
                                    listener.onFailure(id, error.message ?: "Invalid player view", emptyList())
                                    throw error
                                }
                            playerView?.let { playerView ->
                                playerView.player ?: throw PreRollException.UndefinedPlayerRequestError(id)
                                // The build runs back on the UI executor with this adapter, the
                                // request, view, id and listener.
                                uiExecutor(
                                    PrerollBuildAction(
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
                                emptyList()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun destroyAd(adId: String) {
        // The work runs on the CPU executor, so the AdNotFound thrown below is raised there and
        // not to the caller.
        cpuExecutor {
            Tlog.debug(LegacyLogTag.TAG, "destroyAd: $adId")
            if (!destroyedIds.contains(adId)) {
                // Releasing the ad goes to the UI executor while the map cleanup continues here.
                val ad = prerollAds.remove(adId)
                // With no stored ad the id is not added to destroyedIds, so a later call tries
                // again.
                if (ad != null) {
                    uiExecutor(PrerollReleaseAction(ad, this, adId))
                    vastUrls.remove(adId)
                    videoUrls.remove(adId)
                    playbackSubjects.remove(adId)
                    destroyedIds.add(adId)
                } else throw PreRollException.AdNotFound(adId)
            } else {
                Tlog.warn(LegacyLogTag.TAG, "Ad $adId is already destroyed")
            }
        }
    }

    override fun getVastUrl(id: String, options: AdOptions.PreRoll?, listener: AdapterPreRollAdListener) {
        // Synchronous: the tag must already be stored for this id.
        vastUrls[id]?.let { vastUrl ->
            listener.onVastAvailable(vastUrl)
        } ?: throw PreRollException.AdNotFound(id)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun showAd(adId: String, options: AdOptions.PreRoll?, listener: AdapterAdStateListener.PreRoll) {
        vastUrls[adId]?.let { vastUrl ->
            currentAdId?.let { cpuExecutor(DestroyPreviousPrerollAd(it, this)) }
            currentAdId = adId
            listener.onVastAvailable(vastUrl)
            // Once a media source factory arrives, reload the player with the ad tag attached
            playbackSubjects.fetchOrCreate(adId).justDo { dataSourceFactory ->
                playerView?.post {
                    val exoPlayer = playerView?.player as? ExoPlayer
                    if (exoPlayer != null) {
                        val videoUrl = videoUrls[adId]
                        // Keeps whatever content is already loaded; otherwise falls back to the
                        // stored video path, then to an empty string.
                        val currentMediaItem = exoPlayer.currentMediaItem?.localConfiguration?.uri
                            ?: Uri.parse(videoUrl ?: "")
                        val mediaItem = MediaItem.Builder()
                            .setUri(currentMediaItem)
                            .setAdsConfiguration(
                                MediaItem.AdsConfiguration.Builder(Uri.parse(vastUrl)).build()
                            ).build()
                        // The ads configuration carries the VAST url, and the factory builds a
                        // source from this item that the player then plays.
                        val mediaSource = dataSourceFactory.createMediaSource(mediaItem)
                        exoPlayer.setMediaSource(mediaSource)
                        // An ads loader must already be stored for this id; otherwise
                        // AdLoaderNotFound is thrown inside the posted runnable.
                        val adsLoader = adsLoaders[adId] ?: throw PreRollException.AdLoaderNotFound(adId)
                        adsLoader.setPlayer(exoPlayer)
                    } else throw PreRollException.ExoPlayerCastError(adId)

                }

            }
            // Each showAd call adds a fresh subscription to this id's relays, forwarding every
            // emitted event to this listener.
            impressionSubjects.fetchOrCreate(adId).justDo {
                listener.onAdImpression()
            }

            closeSubjects.fetchOrCreate(adId).justDo {
                // Forwards the completion state emitted on the close relay unchanged.
                listener.onAdClosed(it)
            }

            clickSubjects.fetchOrCreate(adId).justDo {
                listener.onAdClicked()
            }

            failureSubjects.fetchOrCreate(adId).justDo {
                // Passes the failure message from the relay straight to the listener.
                listener.onAdFailed(it)
            }
        } ?: throw PreRollException.AdNotFound(adId)
    }

}
