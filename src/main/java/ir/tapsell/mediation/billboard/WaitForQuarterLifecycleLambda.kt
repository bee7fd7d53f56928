package ir.tapsell.mediation.billboard

/**
 * Hands the callback to the player's quarter lifecycle wait; nothing happens without a player.
 */
class WaitForQuarterLifecycleLambda(val videoAd: VideoAd, val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        videoAd.player?.quarterLifecycle?.wait(callback)
    }
}
