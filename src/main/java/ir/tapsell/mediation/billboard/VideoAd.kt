/*
 * Acts as the video element of a billboard ad. On init it registers with the billboard and
 * subscribes to mute toggles. createView builds a PlayerView with its Player, and appear loads the
 * url, prepares and plays it. pause, resume, hide and release act on the player read from the
 * current view. Each player step first checks that its command is available and logs instead of
 * acting when it is not.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player

class VideoAd(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    time: TriggerTime?,
    priority: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val mediaSize: MediaSize,
    private val url: String,
    val placeholder: Placeholder?,
    val shutterColor: Int,
    val keepShutterOnRender: Boolean,
    val keepContentOnReset: Boolean,
) : ElementBase(
    type = ElementBase.ElementType.Video, tag = tag, adId = adId, size = mediaSize, position = position,
    visibility = visibility, appearTime = appearTime, disappearTime = time,
    mandatory = priority, onClick = onClick, animations = appearAnimations,
) {

    /**
     * This field is lateinit, so reading it before it is assigned throws.
     */
    lateinit var progressNotifier: AdUpdateRelays

    lateinit var mutationNotifier: AdActionRelays

    /**
     * This completes once createView has finished configuring the PlayerView.
     */
    val viewCreated = LifecycleState()

    init {
        // mutationNotifier is lateinit and read right below, so the inject call must assign it
        // before subscribe runs; the tracker keeps the video for video-relative triggers.
        billboard.inject(this)
        billboard.provideTracker().register(this)
        // Toggles mute: restores the saved volume if there is one, otherwise saves the current volume and mutes
        mutationNotifier.subscribe(adId) {
            // With no player, the toggle is ignored.
            player?.let { player ->
                player.savedVolume?.let { saved ->
                    player.exoPlayer.volume = saved
                    player.savedVolume = null
                } ?: run {
                    // If the volume cannot be read, 0.5 is saved, so unmuting restores half
                    // volume.
                    player.savedVolume = if (player.isCommandAvailable(Player.Command.GET_VOLUME)) {
                        player.exoPlayer.volume
                    } else {
                        0.5f
                    }
                    player.exoPlayer.volume = 0f
                }
            }
        }
    }

    /**
     * The player reports errors to onShowFailure through ErrorHandler and reports progress through
     * ProgressUpdateCallback. Both are bound to this ad.
     */
    override fun createView(context: Context): View {
        val playerView = PlayerView(context)
        val player = Player(
            context,
            listeners = Player.VideoListeners(
                exception = mutableListOf(ErrorHandler(media = this@VideoAd)),
                progressChange = mutableListOf(ProgressUpdateCallback(this@VideoAd)),
            ),
            triggers = arrayListOf(),
            releaseOnEnd = false,
        )
        playerView.player = player
        playerView.keepContentOnPlayerReset = keepContentOnReset
        playerView.keepShutterOnVideoRender = keepShutterOnRender
        playerView.setShutterBackgroundColor(shutterColor)
        placeholder?.let { playerView.setPlaceholder(it) }
        // The placeholder stays up until the first frame is rendered and is then cleared.
        playerView.player?.let {
            it.listeners.firstFrameRender.add {
                playerView.clearPlaceholder()
            }
        }
        viewCreated.complete()
        return playerView
    }

    override fun currentSize(): Size {
        return mediaSize
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // The resize mode comes from the orientation: landscape uses mediaSize.landscape, and
        // every other orientation uses portrait. The call is skipped when the view is not a
        // PlayerView.
        val playerView = view as? PlayerView
        playerView?.setResizeMode(if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mediaSize.landscape.resizeMode
        } else {
            mediaSize.portrait.resizeMode
        })
    }

    /**
     * This stops playback but keeps the ExoPlayer, so release is still needed to free it.
     */
    override fun hide() {
        player?.let {
            it.exoPlayer.stop()
        }
    }

    /**
     * Only the READY_PLAYING state pauses. Every other state is ignored without a log.
     */
    override fun pause() {
        player?.let {
            when (it.state) {
                Player.PlayerState.READY_PLAYING -> {
                    if (it.state != Player.PlayerState.READY_PLAYING) {
                        Tlog.warn(
                            LogTags.TAG_BILLBOARD,
                            LogTags.TAG_PLAYER,
                            "Pause method was called with an invalid state",
                            "State" to it.state.name,
                        )
                        return@let
                    }
                    it.run {
                        if (!isCommandAvailable(Player.Command.PLAY_PAUSE)) {
                            Tlog.error(
                                LogTags.TAG_BILLBOARD,
                                LogTags.TAG_PLAYER,
                                "Pause method was called with an invalid state; command ${Player.Command.PLAY_PAUSE} not available.",
                                "State" to state.name,
                            )
                            // Leaves without changing playWhenReady when pausing isn't allowed.
                            return@run
                        }
                        exoPlayer.playWhenReady = false
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Resumes only from READY_PAUSED. Any other state is logged as a warning and left as it is.
     */
    override fun resume() {
        player?.let {
            if (it.state != Player.PlayerState.READY_PAUSED) {
                Tlog.warn(
                    LogTags.TAG_BILLBOARD,
                    LogTags.TAG_PLAYER,
                    "Resume method was called with an invalid state",
                    "State" to it.state.name,
                )
                return@let
            }
            if (!it.isCommandAvailable(Player.Command.PLAY_PAUSE)) {
                Tlog.error(
                    LogTags.TAG_BILLBOARD,
                    LogTags.TAG_PLAYER,
                    "Resume method was called with an invalid state; command ${Player.Command.PLAY_PAUSE} not available.",
                    "State" to it.state.name,
                )
                return@let
            }
            it.exoPlayer.playWhenReady = true
        }
    }

    /**
     * onAppeared and the appear animations run even when PREPARE or PLAY_PAUSE is unavailable,
     * because they sit outside the else branches. Only a missing player skips them.
     */
    override fun appear(context: Context, onAppeared: () -> Unit) {
        val result = player?.let { player ->
            val direction = Player.Command.PREPARE
            if (!player.isCommandAvailable(direction)) {
                Tlog.error(
                    LogTags.TAG_BILLBOARD,
                    LogTags.TAG_PLAYER,
                    "Play method was called with an invalid state; command $direction not available.",
                    "State" to player.state.name,
                )
            } else {
                // The media item is set before prepare so that prepare loads this url.
                player.exoPlayer.setMediaItem(MediaItem.fromUri(url))
                player.exoPlayer.prepare()
                val alpha = Player.Command.PLAY_PAUSE
                if (!player.isCommandAvailable(alpha)) {
                    Tlog.error(
                        LogTags.TAG_BILLBOARD,
                        LogTags.TAG_PLAYER,
                        "Play method was called with an invalid state; command $alpha not available.",
                        "State" to player.state.name,
                    )
                } else {
                    player.exoPlayer.play()
                }
            }
            onAppeared.invoke()
            view?.let {
                it.animate(animations)
            }
        }
        // When player is null the let block is skipped, result is null, and a show failure is
        // reported.
        result ?: onShowFailure(TapsellException("Player not created on appear call."))
    }

    /**
     * Frees the ExoPlayer. Without a player this does nothing.
     */
    override fun release() {
        player?.let {
            it.exoPlayer.release()
        }
    }

    /**
     * The player is read from the view on every access, so it is null until the view is a
     * PlayerView with a player.
     */
    val player: Player?
        get() = (view as? PlayerView)?.player

}
