/*
 * Completes the three-quarter lifecycle that WaitForThreeQuarterLifecycleLambda's callbacks wait
 * on.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

internal class ThirdQuartileAction(private val player: Player) : () -> Unit {
    override fun invoke() {
        player.threeQuarterLifecycle.complete()
    }
}
