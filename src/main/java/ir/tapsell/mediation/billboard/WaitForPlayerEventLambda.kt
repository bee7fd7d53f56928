package ir.tapsell.mediation.billboard

/**
 * Hands the callback to the player's end lifecycle wait; nothing happens without a player.
 */
class WaitForPlayerEventLambda(val videoAd: VideoAd, val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        videoAd.player?.endLifecycle?.wait(callback)
    }
}
