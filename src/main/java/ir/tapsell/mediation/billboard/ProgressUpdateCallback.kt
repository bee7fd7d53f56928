/*
 * Logs a trace for each player progress update, then passes it to the ad state notifier's progress
 * relay, wrapped with the video's ad id.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.utils.media.Player

class ProgressUpdateCallback(val videoAd: VideoAd) : (Player.Progress) -> Unit {
    override fun invoke(progressPosition: Player.Progress) {
        val adStateNotifier = videoAd.progressNotifier.adStateNotifier
        Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad progress update")

        adStateNotifier.progressRelay.accept(ProgressInfo(videoAd.adId, progressPosition))
    }
}
