package ir.tapsell.mediation.billboard.utils.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.development
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.FirstQuartileAction
import ir.tapsell.mediation.billboard.MidpointAction
import ir.tapsell.mediation.billboard.ThirdQuartileAction
import ir.tapsell.mediation.billboard.LogTags
import ir.tapsell.mediation.billboard.utils.media.Player.PlayerState.*

class Player(
    private val context: Context,
    val listeners: VideoListeners,
    triggers: ArrayList<PositionTrigger>,
    private val releaseOnEnd: Boolean
) {
    val exoPlayer: ExoPlayer
    val quarterLifecycle: LifecycleState  = LifecycleState()
    val halfLifecycle: LifecycleState  = LifecycleState()
    val threeQuarterLifecycle: LifecycleState  = LifecycleState()
    var savedVolume: Float? = null
    var state: PlayerState = IDLE
    private var progressTriggersScheduled = false

    // The session is built lazily, on the first progress update, after exoPlayer has been assigned
    // in init.
    val tracker: Lazy<PlaybackSession> = lazy { PlaybackSession(exoPlayer, listeners) }


    init {
        // Only a video and an audio renderer are built, and the text and metadata outputs are
        // ignored, so no subtitles or metadata are rendered.
        exoPlayer = ExoPlayer.Builder(context)
            .setRenderersFactory(RenderersFactory {
                    eventHandler,
                    videoRendererEventListener,
                    audioRendererEventListener,
                    textOutput,
                    metadataOutput ->
                createRenderers(
                    this,
                    eventHandler,
                    videoRendererEventListener,
                    audioRendererEventListener,
                    textOutput,
                    metadataOutput
                )
            })
            .setMediaSourceFactory(DefaultMediaSourceFactory(context))
            .build()
            .also {exo ->
                if(development()) {
                    // The event logger is attached only when development() returns true.
                    exo.addAnalyticsListener(EventLogger())
                }

                // Caller-supplied triggers are scheduled before any listener is attached.
                scheduleTriggers(exo, triggers)
            }

        addPlayerListeners()
        waitForLifecycles()
    }

    private fun addPlayerListeners() {
        
        exoPlayer.addListener(object : 
        androidx.media3.common.Player.Listener{
            override fun onPlayWhenReadyChanged(
                playWhenReady: Boolean,
                reason: Int
            ) {
                // State follows playWhenReady alone, so READY_PLAYING or READY_PAUSED is set
                // whatever the current playback state is.
                state = if(playWhenReady) READY_PLAYING else READY_PAUSED
                for (callback in listeners.stateChange) callback.invoke(state)
                updateProgress(this@Player)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only the four media3 states can match here; any other value throws on the
                // callback thread.
                val stateRef = PlayerState.values().find { state -> state.ref == playbackState }
                    ?: throw TapsellException("Invalid player playback state reference was received: $playbackState")
                // This runs on the first READY report only and schedules three position messages.
                // Example: a duration of 20000 ms gives 5000, 10000 and 15000 ms.
                if (stateRef == READY && !progressTriggersScheduled) {
                    progressTriggersScheduled = true
                    val duration = exoPlayer.duration
                    scheduleTrigger(
                        exoPlayer,
                        PositionTrigger(
                            millis(duration / 4),
                            callback = FirstQuartileAction(this@Player)
                        )
                    )
                    scheduleTrigger(
                        exoPlayer,
                        PositionTrigger(
                            millis(duration / 2),
                            callback = MidpointAction(this@Player)
                        )
                    )
                    scheduleTrigger(
                        exoPlayer,
                        PositionTrigger(
                            millis((3 * duration) / 4),
                            callback = ThirdQuartileAction(this@Player)
                        )
                    )
                }
                // READY is not reported again while the player is already playing or paused.
                if (stateRef != READY || !isReady(this@Player)) {
                    state = stateRef
                    for (callback in listeners.stateChange) callback.invoke(state)
                    // On ENDED, state listeners run before completion listeners, and release, when
                    // enabled, comes last.
                    if (state == ENDED) {
                        for (callback in listeners.completion) callback.invoke()
                        // After release this player cannot play again.
                        if (releaseOnEnd) exoPlayer.release()
                    }
                }
                // This is called for every playback state, including those that updateProgress
                // only logs.
                updateProgress(this@Player)
            }

            override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                // Each media3 error is wrapped in PlaybackException; the state is not changed
                // here.
                for (callback in listeners.exception) callback.invoke(
                    Player.PlaybackException(
                        error
                    )
                )
            }

            override fun onRenderedFirstFrame() {
                for (callback in listeners.firstFrameRender) callback.invoke()
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                for (callback in listeners.sizeChange) callback.invoke(videoSize)
            }

        })
    }

    fun isCommandAvailable(command: Command): Boolean {
        return exoPlayer.isCommandAvailable(command.ref)
    }

    // Each ref is passed unchanged to media3, so it must equal the matching media3 command value.
    // Declaration order differs from ref order (SET_MEDIA_ITEM is 31), so use ref, not ordinal.
    @Suppress("unused")
    enum class Command(val ref: Int) {

        /**
         * Command to start or pause playback.
         */
        PLAY_PAUSE(1),

        /**
         * Command to prepare the player for playback.
         */
        PREPARE(2),

        /**
         * Command to stop playback.
         */
        STOP(3),

        /**
         * Command to seek to the default position of the current window.
         *
         * @see androidx.media3.common.Player.seekToDefaultPosition
         */
        SEEK_TO_DEFAULT_POSITION(4),

        /**
         * Command to seek anywhere in the current media item.
         */
        SEEK_IN_CURRENT_MEDIA_ITEM(5),

        /**
         * Command to seek to the previous media item.
         */
        SEEK_TO_PREVIOUS_MEDIA_ITEM(6),

        /**
         * Command to seek to a previous position.
         *
         * @see androidx.media3.common.Player.seekToPrevious
         */
        SEEK_TO_PREVIOUS(7),

        /**
         * Command to seek to the next media item.
         */
        SEEK_TO_NEXT_MEDIA_ITEM(8),

        /**
         * Command to seek to a later position.
         *
         * @see androidx.media3.common.Player.seekToNext
         */
        SEEK_TO_NEXT(9),

        /**
         * Command to seek to a media item.
         */
        SEEK_TO_MEDIA_ITEM(10),

        /**
         * Command to seek back by a fixed increment into the current window.
         *
         * @see androidx.media3.common.Player.seekBack
         */
        SEEK_BACK(11),

        /**
         * Command to seek forward by a fixed increment into the current window.
         *
         * @see androidx.media3.common.Player.seekForward
         */
        SEEK_FORWARD(12),

        /**
         * Command to set playback speed and pitch.
         */
        SET_SPEED_AND_PITCH(13),

        /**
         * Command to set the shuffle mode.
         */
        SET_SHUFFLE_MODE(14),

        /**
         * Command to set the repeat mode.
         */
        SET_REPEAT_MODE(15),

        /**
         * Command to get the current media item.
         */
        GET_CURRENT_MEDIA_ITEM(16),

        /**
         * Command to get the information about the current timeline.
         */
        GET_TIMELINE(17),

        /**
         * Command to get the [media items metadata][androidx.media3.common.Player.getMediaMetadata].
         */
        GET_MEDIA_ITEMS_METADATA(18),

        /**
         * Command to set the [media items metadata][androidx.media3.common.Player.setPlaylistMetadata].
         */
        SET_MEDIA_ITEMS_METADATA(19),

        /**
         * Command to set a media item.
         */
        SET_MEDIA_ITEM(31),

        /**
         * Command to change the media items in the playlist.
         */
        CHANGE_MEDIA_ITEMS(20),

        /**
         * Command to get the player current audio attributes.
         */
        GET_AUDIO_ATTRIBUTES(21),

        /**
         * Command to get the player volume.
         */
        GET_VOLUME(22),

        /**
         * Command to get the device volume and whether it is muted.
         */
        GET_DEVICE_VOLUME(23),

        /**
         * Command to set the player volume.
         */
        SET_VOLUME(24),

        /**
         * Command to set the device volume and mute it.
         */
        SET_DEVICE_VOLUME(25),

        /**
         * Command to increase and decrease the device volume and mute it.
         */
        ADJUST_DEVICE_VOLUME(26),

        /**
         * Command to set and clear the surface on which to render the video.
         */
        SET_VIDEO_SURFACE(27),

        /**
         * Command to get the text that should currently be displayed by the player.
         */
        GET_TEXT(28),

        /**
         * Command to set the track selection parameters.
         */
        SET_TRACK_SELECTION_PARAMETERS(29),

        /**
         * Command to get tracks information.
         */
        GET_TRACKS(30);
    }

    enum class PlayerState(val ref: Int) {
        IDLE(androidx.media3.common.Player.STATE_IDLE),
        BUFFERING(androidx.media3.common.Player.STATE_BUFFERING),
        READY(androidx.media3.common.Player.STATE_READY),
        ENDED(androidx.media3.common.Player.STATE_ENDED),
        /**
         * READY_PAUSED and READY_PLAYING are local values set from playWhenReady. They must stay
         * outside media3's playback state values so the lookup by ref never matches them.
         */
        READY_PAUSED(5),
        READY_PLAYING(6);

        companion object
    }

    class PlaybackException(e: androidx.media3.common.PlaybackException) :
        TapsellException("Exception was received in video playback", e)

    class Progress(val position: Long, val duration: Long) {
        /**
         * Equality uses both position and duration, matching hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Progress) return false
            if (position != other.position) return false
            if (duration != other.duration) return false
            return true
        }

        override fun hashCode(): Int {
            var result = position.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        override fun toString(): String {
            // Integer division truncates. Example: position 5000 and duration 20000 give progress
            // 25 and remaining seconds(15). A duration of 0 gives progress 0.
            return "Position(position=$position, duration=$duration, progress=${if (duration > 0) ((position * 100) / duration).toInt() else 0}, remainingTime=${if (duration > position) seconds((duration - position) / 1000) else seconds(0)})"
        }

    }

    data class VideoListeners(
        val sizeChange: MutableList<(VideoSize) -> Unit> = mutableListOf(),
        val firstFrameRender: MutableList<() -> Unit> = mutableListOf(),
        val quarter: MutableList<() -> Unit> = mutableListOf(),
        val half: MutableList<() -> Unit> = mutableListOf(),
        val threeQuarter: MutableList<() -> Unit> = mutableListOf(),
        val completion: MutableList<() -> Unit> = mutableListOf(),
        val stateChange: MutableList<(PlayerState) -> Unit> = mutableListOf(),
        val progressChange: MutableList<(Progress) -> Unit> = mutableListOf(),
        val exception: MutableList<(PlaybackException) -> Unit> = mutableListOf()
    )

    data class PositionTrigger(val position: Time, val callback: () -> Unit)

    companion object {
        private fun createRenderers(
            player: Player,
            eventHandler: Handler,
            videoRendererEventListener: VideoRendererEventListener,
            audioRendererEventListener: AudioRendererEventListener,
            @Suppress("UNUSED_PARAMETER") textOutput: TextOutput,
            @Suppress("UNUSED_PARAMETER") metadataOutput: MetadataOutput
        ): Array<Renderer> {
            return arrayOf(
                MediaCodecVideoRenderer(
                    player.context,
                    MediaCodecSelector.DEFAULT,
                    0,
                    eventHandler,
                    videoRendererEventListener,
                    0
                ),
                MediaCodecAudioRenderer(
                    player.context,
                    MediaCodecSelector.DEFAULT,
                    eventHandler,
                    audioRendererEventListener
                )
            )
        }

        /**
         * Playing passes the session scheduler a 500 ms value, paused suspends it and ended
         * cancels it. IDLE, BUFFERING and READY only log a warning. The first call here creates
         * the session.
         */
        private fun updateProgress(player: Player) {
            when (player.state) {
                READY_PLAYING -> {
                    with(player.tracker.value) {
                        scheduler.schedule(id, millis(500L), this.player, listeners)
                    }
                }
                READY_PAUSED -> {
                    with(player.tracker.value) {
                        scheduler.suspend(id)
                    }
                }
                ENDED -> {
                    with(player.tracker.value) {
                        scheduler.cancel(id)
                    }
                }
                else -> {
                    Tlog.warn(
                        LogTags.TAG_BILLBOARD,
                        LogTags.TAG_PLAYER,
                        "update progress state called with an invalid state",
                        "State" to player.state.name
                    )
                }
            }
        }

        /**
         * This is true only for the two states set from playWhenReady, not for plain READY.
         */
        private fun isReady(player: Player): Boolean {
            return player.state == READY_PAUSED || player.state == READY_PLAYING
        }

        fun scheduleTrigger(
            @Suppress("SameParameterValue") exoPlayer: ExoPlayer,
            trigger: PositionTrigger
        ) {
            // The message is delivered on the main looper when playback reaches the position. It
            // is not deleted after delivery, so it is sent again each time playback passes that
            // position again, such as after a seek back.
            exoPlayer.createMessage { _, _ ->
                trigger.callback()
            }
                .setLooper(Looper.getMainLooper())
                .setPosition(trigger.position.toMillis())
                .setDeleteAfterDelivery(false)
                .send()
        }


        private fun scheduleTriggers(
            exoPlayer: ExoPlayer,
            triggers: List<PositionTrigger>
        ) {
            triggers.forEach { trigger -> scheduleTrigger(exoPlayer, trigger) }
        }

    }

    // Each listener list is handed to its own LifecycleState; this class never calls these
    // listeners directly.
    private fun waitForLifecycles() {
        for (callback in listeners.quarter) quarterLifecycle.wait(callback)
        for (callback in listeners.half) halfLifecycle.wait(callback)
        for (callback in listeners.threeQuarter) threeQuarterLifecycle.wait(callback)
    }
}
