package ir.tapsell.core

import ir.tapsell.core.internal.TapsellExecutor
import ir.tapsell.core.utils.common.Time

/**
 * While the last known value equals the given tag, invokes [callback] and schedules the same
 * check again on [executor] after [interval].
 */
class TagRefresher(
    val executor: TapsellExecutor,
    val interval: Time,
    var callback: (() -> Unit)?,
) {
    var lastValue: String? = null

    companion object {
        fun refreshIfChanged(refresher: TagRefresher, tag: String) {
            // A tag that no longer matches ends the chain because nothing is rescheduled.
            if (refresher.lastValue == tag) {
                refresher.callback?.invoke()
                // Each run schedules exactly one follow-up, so checks repeat once per interval.
                refresher.executor.schedule(refresher.interval, TagRefreshTask(refresher, tag))
            }
        }
    }
}
