/*
 * Registers the callback with the player's three-quarter lifecycle wait, or does nothing without a
 * player.
 */
package ir.tapsell.mediation.billboard

class WaitForThreeQuarterLifecycleLambda(val videoAd: VideoAd, val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        videoAd.player?.threeQuarterLifecycle?.wait(callback)
    }
}
