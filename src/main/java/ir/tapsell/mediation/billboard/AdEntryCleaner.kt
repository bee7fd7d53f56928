package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor

class AdEntryCleaner(
    adStateNotifier: BillboardEventBus,
) {
    val entries = mutableMapOf<String, Any>()

    init {
        // Removal runs on the CPU executor, not the notifying thread.
        adStateNotifier.onAdDestroyed {
            cpuExecutor { entries.remove(it) }
        }
    }
}
