/*
 * Shows video from a Player on a SurfaceView placed inside an aspect-ratio frame, with a shutter
 * view that covers the content. Setting player detaches the old player's first-frame listener,
 * size-change listener and surface, then attaches the new player and recomputes the frame's aspect
 * ratio from the current video size. The same ratio is recomputed on every size change. The
 * shutter is made visible when loaded tracks have no selected video track and
 * keepContentOnPlayerReset is false. It is hidden on first frame render unless
 * keepShutterOnVideoRender is set. player must be assigned on the main thread.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout
import ir.tapsell.mediation.billboard.utils.media.Player

class PlayerView(context: Context) : FrameLayout(context) {


    private val surfaceView: SurfaceView
    private val aspectRatioLayout: AspectRatioFrameLayout
    private val shutter: View

    /**
     * The updater is an inner class, so it holds this view; it is created during construction but
     * registered only when a player is set.
     */
    @Suppress("LeakingThis")
    private val aspectRatioUpdater = AspectRatioUpdater()

    fun setResizeMode(mode: ImageFitMode) {
        aspectRatioLayout.resizeMode = mode
    }

    fun setAspectRatioListener(listener: AspectRatioFrameLayout.AspectRatioListener?) {
        aspectRatioLayout.setAspectRatioListener(listener)
    }

    fun setShutterBackgroundColor(color: Int) {
        shutter.setBackgroundColor(color)
    }

    var keepContentOnPlayerReset = false
        set(keepContentOnPlayerReset) {
            // A change reapplies the shutter rule at once: with loaded tracks, no selected video
            // track and the flag now false, the shutter becomes visible. It is never hidden here.
            if (field != keepContentOnPlayerReset) {
                field = keepContentOnPlayerReset
                val currentPlayer = player
                if (currentPlayer != null && currentPlayer.isCommandAvailable(Player.Command.GET_TRACKS) && !currentPlayer.exoPlayer.currentTracks.isEmpty() && !keepContentOnPlayerReset && !currentPlayer.exoPlayer.currentTracks
                        .isTypeSelected(C.TRACK_TYPE_VIDEO)
                ) {
                    shutter.visibility = VISIBLE
                }
            }
        }

    var keepShutterOnVideoRender = false
    /**
     * Runs on first frame render. It hides the shutter, or, when keepShutterOnVideoRender is true,
     * leaves the shutter and brings the content frame in front of it.
     */
    private val renderCallback: () -> Unit = { //Listener when some video is rendered
        if (!keepShutterOnVideoRender) {
            shutter.visibility = INVISIBLE
        } else {
            aspectRatioLayout.bringToFront()
        }
    }
    var player: Player? = null
        set(value) {
            // Both the calling thread and the new player's application looper must be the main
            // looper; Assertions throws otherwise.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(
                value == null || value.exoPlayer.applicationLooper == Looper.getMainLooper()
            )
            // Assigning the same instance again skips all rebinding.
            if (field === value) {
                return
            }
            // Remove the old player listener from all its callbacks.
            val oldPlayer = field
            if (oldPlayer != null) {
                // The old player's listeners are removed before field changes, so that player can
                // no longer update this view.
                oldPlayer.listeners.firstFrameRender.remove(renderCallback)
                oldPlayer.listeners.sizeChange.remove(aspectRatioUpdater)
                if (oldPlayer.isCommandAvailable(Player.Command.SET_VIDEO_SURFACE)) {
                    oldPlayer.exoPlayer.clearVideoSurfaceView(surfaceView)
                }
            }
            field = value

            // Update the view to reflect the new player.
            if (value != null && value.isCommandAvailable(Player.Command.GET_TRACKS)
                && !value.exoPlayer.currentTracks.isEmpty()
            ) {
                // If there is some loaded content, show the shutter to be removed when rendering starts.
                if (!keepContentOnPlayerReset && !value.exoPlayer.currentTracks.isTypeSelected(
                        C.TRACK_TYPE_VIDEO
                    )
                ) {
                    shutter.visibility = VISIBLE
                }
            }
            if (value != null) {
                if (value.isCommandAvailable(Player.Command.SET_VIDEO_SURFACE)) {
                    value.exoPlayer.setVideoSurfaceView(surfaceView)
                    val videoSize = value.exoPlayer.videoSize
                    val videoWidth = videoSize.width
                    val videoHeight = videoSize.height
                    val videoPixelWidthHeightRatio = videoSize.pixelWidthHeightRatio
                    // The ratio is displayed width over height. For example, 1920x1080 with a
                    // pixel ratio of 1.0 gives about 1.78, and a zero dimension gives 0f.
                    aspectRatioLayout.aspectRatio =
                        if (videoHeight == 0 || videoWidth == 0) 0f else videoWidth * videoPixelWidthHeightRatio / videoHeight
                }
                value.listeners.firstFrameRender.add(renderCallback)
                value.listeners.sizeChange.add(aspectRatioUpdater)
            }
        }

    private inner class AspectRatioUpdater : (VideoSize) -> Unit {
        override fun invoke(it: VideoSize) {
            // The size is reread from the current player rather than taken from the argument, and
            // falls back to VideoSize.UNKNOWN when no player is set.
            val videoSize: VideoSize = player?.exoPlayer?.videoSize ?: VideoSize.UNKNOWN
            val videoWidth = videoSize.width
            val videoHeight = videoSize.height
            val videoPixelWidthHeightRatio = videoSize.pixelWidthHeightRatio
            aspectRatioLayout.aspectRatio =
                if (videoHeight == 0 || videoWidth == 0) 0f else videoWidth * videoPixelWidthHeightRatio / videoHeight
        }
    }

    init {
        surfaceView = SurfaceView(context)
        surfaceView.setOnClickListener(::onSurfaceClick)
        // setOnClickListener makes a view clickable, so this line turns that back off afterwards.
        surfaceView.isClickable = false
        val params =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        surfaceView.layoutParams = params

        // Inflates the layout into this view; the content frame and shutter are looked up from it,
        // and !! throws if either id is absent.
        LayoutInflater.from(context).inflate(R.layout.player_view, this)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        this.isClickable = true
        aspectRatioLayout = findViewById<AspectRatioFrameLayout>(R.id.billboard_player_content_frame)!!
        aspectRatioLayout.resizeMode = ImageFitMode.FIT
        // Index 0 places the surface beneath the frame's other children.
        aspectRatioLayout.addView(surfaceView, 0)
        shutter = findViewById<View>(R.id.billboard_player_shutter)!!
    }

    companion object {
        private fun onSurfaceClick(view: View) {
        }
    }
}
