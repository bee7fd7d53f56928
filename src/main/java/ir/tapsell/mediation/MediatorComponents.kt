package ir.tapsell.mediation

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.mediation.ad.waterfall.Waterfall

/**
 * Holds the dependencies and the stored waterfalls shared by the waterfall actions and callbacks.
 */
internal class MediatorComponents(
    val coreLifecycle: CoreLifecycle,
    val networkCourier: MediationRepository,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: LifecycleScheduler,
    val tapsellConfig: CoreConfig,
    storage: TapsellStorage
) {
    /**
     * Persisted in the "ad-waterfall" file and keyed by zone id.
     */
    val waterfalls = storage.createStoredMap(
        fileName = "ad-waterfall",
        valueClass = Waterfall::class.java
    )
    /**
     * Held only in memory and keyed by zone id; a zone's state completes when its waterfall is
     * fetched.
     */
    val waterfallStates = LinkedHashMap<String, LifecycleState>()
}
