/*
 * Tears down one pre-roll request: destroys the ad, releases and removes its stored loader, then
 * releases the player view's player and clears the view.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.sdk.preroll.TapsellPrerollAd

internal class PrerollReleaseAction(
    private val ad: TapsellPrerollAd,
    private val adapter: TapsellPreRollAdapter,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        ad.destroy()
        // remove returns null when no loader is stored for requestId, and release is then skipped.
        adapter.adsLoaders.remove(requestId)?.release()
        with(adapter) {
            playerView?.player?.release()
            playerView = null
        }
    }
}
