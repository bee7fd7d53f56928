/*
 * Asks the show courier to show the pre-roll ad with the given id through a ShowPreRollAdTask. No
 * activity is needed, and the optional pre-roll listener is stored as roll.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdStateListener

internal class ShowPreRollAction(
    private val adId: String,
    private val roll: AdStateListener.PreRoll?
) : () -> Unit {
    override fun invoke() {
        MediatorComponentLocator.findComponent(
            "Unable to show pre-roll ad."
        )?.showCourier()?.let { courier ->
            courier.show(
                adId,
                ShowPreRollAdTask(
                    courier,
                    adId,
                    roll
                )
            )
        }
    }
}
