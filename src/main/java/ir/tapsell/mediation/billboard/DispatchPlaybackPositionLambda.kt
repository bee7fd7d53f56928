package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.timing.VideoCompleteRetry

/**
 * Picks the player hook that matches the playback position and registers it through the UI
 * executor.
 */
class DispatchPlaybackPositionLambda(
    val position: TriggerTime.VideoRelative.PlaybackPosition,
    val adContext: VideoAd,
    val callback: VideoCompleteRetry
) : () -> Unit {

    override fun invoke() {
        // Complete and Start match by type, the others by equality; a position matching none
        // registers nothing.
        when {
            position is TriggerTime.VideoRelative.PlaybackPosition.Complete -> {
                // Complete runs the callback as a player listener action.
                uiExecutor(AddPlayerActionLambda(adContext, callback))
            }
            position == TriggerTime.VideoRelative.PlaybackPosition.Half -> {
                uiExecutor(WaitForHalfLifecycleLambda(adContext, callback))
            }
            position == TriggerTime.VideoRelative.PlaybackPosition.Unknown -> {
                uiExecutor(WaitForPlayerEventLambda(adContext, callback))
            }
            position is TriggerTime.VideoRelative.PlaybackPosition.Start -> {
                uiExecutor(PlaybackStartTriggerLambda(position, adContext, callback))
            }
            position == TriggerTime.VideoRelative.PlaybackPosition.Default -> {
                uiExecutor(WaitForPlayerStateLambda(adContext, callback))
            }
        }
    }

}
