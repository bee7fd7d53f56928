/*
 * Supplies one shared TriggerTimeScheduler through the Provider interface. Both get and the
 * companion's timingCoordinator return the same instance, which is held in the companion and built
 * on first use.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class AdTimingProvider : Provider<TriggerTimeScheduler> {

    override fun get(): TriggerTimeScheduler = timingCoordinator()

    companion object {
        lateinit var instance: TriggerTimeScheduler

        fun timingCoordinator(): TriggerTimeScheduler {
            // The scheduler is built only once. Later calls return the stored instance without
            // asking the four other providers again.
            if (!::instance.isInitialized) {
                val timeline = BillboardEventBusProvider.get()
                val stateManager = ElementStateManagerProvider.get()
                val layoutManager = AdElementRegistryProvider.get()
                val scheduler = DelayedTaskSchedulerProvider.get()
                instance = TriggerTimeScheduler(timeline, stateManager, layoutManager, scheduler)
            }
            return instance
        }
    }

}
