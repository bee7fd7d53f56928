/*
 * Stores the given mediation application id in the shared core internals.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.TapsellInternals

internal object AppIdSetter : (String) -> Unit {
    override fun invoke(appId: String) {
        TapsellInternals.mediationApplicationId = appId
    }
}
