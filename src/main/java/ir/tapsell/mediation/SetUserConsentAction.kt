/*
 * When invoked, passes a ConsentStoreScheduler holding the consent courier, activity and consent
 * flag to the courier's core lifecycle waitForPostInit. Nothing happens if the lookup returns
 * null.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class SetUserConsentAction(
    private val activity: Activity?,
    private val consent: Boolean
) : () -> Unit {
    override fun invoke() {
        MediatorComponentLocator.findComponent(
            "Unable to set user consent."
        )?.userConsentCourier()?.let { courier ->
            courier.coreLifecycle.waitForPostInit(
                ConsentStoreScheduler(
                    courier,
                    activity,
                    consent
                )
            )
        }
    }
}
