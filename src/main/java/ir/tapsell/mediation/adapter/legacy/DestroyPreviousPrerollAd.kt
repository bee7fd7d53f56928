/*
 * Tears down the stored preroll ad for one placement by destroying it on the UI executor and
 * clearing that placement's cached URLs.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollException.AdNotFound
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.TapsellPreRollAdapter

internal class DestroyPreviousPrerollAd(
    private val placementId: String,
    private val store: TapsellPreRollAdapter
) : () -> Unit {
    override fun invoke() {
        Tlog.debug(LegacyLogTag.TAG, "destroyPreviousAd: $placementId")
        // When no ad is stored, this throws AdNotFound before the URL maps or the destroyed set
        // are touched.
        store.prerollAds.remove(placementId)?.let {
            uiExecutor(DestroyPrerollAd(it))
        } ?: throw AdNotFound(placementId)
        store.vastUrls.remove(placementId)
        store.videoUrls.remove(placementId)
        store.destroyedIds.add(placementId)
    }
}
