/*
 * Schedules the callback on the player's ExoPlayer at the Start position's delay, and does nothing
 * without a player.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.utils.media.Player

class PlaybackStartTriggerLambda(
    val position: TriggerTime.VideoRelative.PlaybackPosition,
    val videoAd: VideoAd,
    val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        videoAd.player?.let {
            Player.scheduleTrigger(
                it.exoPlayer,
                Player.PositionTrigger((position as TriggerTime.VideoRelative.PlaybackPosition.Start).delay, callback)
            )
        }
    }
}
