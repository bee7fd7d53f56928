/*
 * Supplies one AdCallback built from the event bus, element state manager, renderer registry,
 * timing coordinator and core task scheduler.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.callback.AdCallback
import ir.tapsell.core.utils.common.di.Provider

internal class CallbackProvider : Provider<AdCallback> {

    companion object {
        private var callback: AdCallback? = null
    }

    // Builds the callback on first use and caches it
    override fun get(): AdCallback {
        // The cache lives in the companion object, so every provider instance returns the same
        // stored callback once it is set.
        return callback ?: run {
            val adEvents = BillboardEventBusProvider.get()
            val elementState = ElementStateManagerProvider.get()
            val configRegistry = AdRendererRegistryProvider.get()
            val drawingTiming = AdTimingProvider.timingCoordinator()
            val taskScheduler = CoreComponentHolder.instance.taskScheduler()
            AdCallback(
                adEvents, elementState, configRegistry,
                drawingTiming, taskScheduler
            ).also {
                callback = it
            }
        }
    }

}
