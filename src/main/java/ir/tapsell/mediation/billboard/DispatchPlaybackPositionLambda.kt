/*
 * Routes a video-relative trigger position to the matching wait or listener lambda, which is
 * posted to the UI executor with the callback. It is not run inline.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class DispatchPlaybackPositionLambda(
    val position: TriggerTime.VideoRelative.PlaybackPosition,
    val adContext: VideoAd,
    val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Complete and Start are matched by type and the other positions by equality. Start is the
        // one whose delay its lambda reads.
        when {
            // Complete adds the callback to the player's completion listeners instead of waiting
            // on a lifecycle.
            position is TriggerTime.VideoRelative.PlaybackPosition.Complete -> {
                uiExecutor(AddCompletionListenerLambda(adContext, callback))
            }
            position == TriggerTime.VideoRelative.PlaybackPosition.Half -> {
                uiExecutor(WaitForHalfLifecycleLambda(adContext, callback))
            }
            position == TriggerTime.VideoRelative.PlaybackPosition.Quarter -> {
                uiExecutor(WaitForQuarterLifecycleLambda(adContext, callback))
            }
            position is TriggerTime.VideoRelative.PlaybackPosition.Start -> {
                uiExecutor(PlaybackStartTriggerLambda(position, adContext, callback))
            }
            position == TriggerTime.VideoRelative.PlaybackPosition.ThreeQuarter -> {
                uiExecutor(WaitForThreeQuarterLifecycleLambda(adContext, callback))
            }
        }
    }

}
