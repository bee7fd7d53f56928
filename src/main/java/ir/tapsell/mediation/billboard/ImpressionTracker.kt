/*
 * Records each billboard ad's impression at most once. It waits until the registered ad reports it
 * can show, and otherwise polls again after a configured delay. The tracker keeps triggeredIds as
 * its state, and per-ad lifecycle states are shared through the event bus.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.LogTag

class ImpressionTracker(
    val context: Context,
    val adStateNotifier: BillboardEventBus,
    val onboardAdsHolder: AdRendererRegistry,
    val billboardConfig: BillboardConfig,
) {
    /**
     * Ids are added only after a successful impression, so an ad still being retried is not
     * blocked by this check.
     */
    val triggeredIds = ArrayList<String>()

    companion object {
        fun trigger(
            impressionTracker: ImpressionTracker,
            adId: String
        ): Unit = with(impressionTracker) {
            if (adId in triggeredIds) return@with
            // An id missing from the registry returns quietly and stops any further rechecks for
            // it.
            val ad = onboardAdsHolder.adsById[adId] ?: return@with
            if (ad.canShow(context)) {
                triggeredIds.add(adId)
                // If another path has already completed this state, the loaded relay is not fired
                // again; the state is still completed.
                val state = adStateNotifier.impressionStates.getOrPut(adId, ::LifecycleState)
                if (!state.isCompleted) {
                    Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad impression")
                    adStateNotifier.loadedRelay.accept(adId)
                }
                state.complete()
            } else cpuExecutor(billboardConfig.getTime("impressionRecheckInterval", millis(500L))) {
                uiExecutor {
                    ImpressionTracker.trigger(
                        impressionTracker = impressionTracker,
                        adId = adId
                    )
                }
            }
        }
    }
}
