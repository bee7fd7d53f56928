package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Invoking it completes the half lifecycle of its player.
 */
internal class MidpointAction(private val player: Player) : () -> Unit {
    override fun invoke() {
        player.halfLifecycle.complete()
    }
}
