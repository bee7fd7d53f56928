/*
 * Registers the callback with the player's half lifecycle wait, or does nothing without a player.
 */
package ir.tapsell.mediation.billboard

class WaitForHalfLifecycleLambda(val videoAd: VideoAd, val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        videoAd.player?.halfLifecycle?.wait(callback)
    }
}
