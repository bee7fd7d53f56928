/*
 * Groups a player, its video listeners, a generated id and a ProgressScheduler of its own into one
 * session.
 */
package ir.tapsell.mediation.billboard.utils.media

import androidx.media3.exoplayer.ExoPlayer
import ir.tapsell.core.utils.common.IdGenerator

class PlaybackSession(
    player: ExoPlayer,
    val listeners: Player.VideoListeners,
) {
    val player: androidx.media3.common.Player = player
    val id = IdGenerator.generateId()
    val scheduler = ProgressScheduler()
}
