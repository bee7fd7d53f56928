/*
 * Runs one IMA ad event for a placement and turns it into a signal on the adapter's per-placement
 * subjects. A start counts as an impression, a completion or skip counts as a close with the
 * matching completion state, and a click counts as a click.
 */
package ir.tapsell.mediation.adapter.legacy

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.TapsellPreRollAdapter

internal class PrerollAdEventHandler(
    private val adapter: TapsellPreRollAdapter,
    private val placementId: String,
    private val event: AdEvent
) : () -> Unit {
    override fun invoke() {
        when (event.type) {
            // Loaded and progress events are dropped silently, so they never reach the debug log
            // in the else branch.
            AdEventType.LOADED -> {
            }

            AdEventType.AD_PROGRESS -> {
            }

            AdEventType.STARTED -> {
                adapter.impressionSubjects
                    .fetchOrCreate(placementId)
                    .accept(true)
            }

            // Completed and skipped events both go to the close subject, and only the state value
            // differs.
            AdEventType.COMPLETED -> {
                adapter.closeSubjects
                    .fetchOrCreate(placementId)
                    .accept(AdShowCompletionState.COMPLETED)
            }

            AdEventType.SKIPPED -> {
                adapter.closeSubjects
                    .fetchOrCreate(placementId)
                    .accept(AdShowCompletionState.SKIPPED)
            }

            AdEventType.CLICKED -> {
                adapter.clickSubjects
                    .fetchOrCreate(placementId)
                    .accept(true)
            }

            else -> Tlog.debug(LegacyLogTag.TAG, "onAdEvent: ${event.type.name}")
        }
    }
}
