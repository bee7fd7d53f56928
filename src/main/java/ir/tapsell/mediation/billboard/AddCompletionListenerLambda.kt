/*
 * Appends the action to the player's completion listeners, or does nothing when any link is null.
 */
package ir.tapsell.mediation.billboard

class AddCompletionListenerLambda(val videoAd: VideoAd, val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        videoAd.player?.listeners?.completion?.add(action)
    }
}
