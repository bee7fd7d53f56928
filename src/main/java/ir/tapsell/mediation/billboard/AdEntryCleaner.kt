/*
 * Holds banner sizes per ad ID and drops an entry on the CPU executor when that ad is destroyed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.BannerSize

class AdEntryCleaner(
    adStateNotifier: BillboardEventBus,
) {
    val entries = mutableMapOf<String, BannerSize>()

    init {
        adStateNotifier.onDestroy {
            cpuExecutor { entries.remove(it) }
        }
    }
}
