/*
 * Forwards each playback error from the player to the video ad's onShowFailure.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

internal class ErrorHandler(private val media: VideoAd) : (Player.PlaybackException) -> Unit {

    override fun invoke(error: Player.PlaybackException) {
        media.onShowFailure(error)
    }

}
