package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.draw.timing.TimingCoordinator

internal class AdTimingProvider : Provider<TimingCoordinator> {

    override fun coordinator(): TimingCoordinator = timingCoordinator()

    companion object {
        lateinit var instance: TimingCoordinator

        // Builds the coordinator from the four provider singletons on the first call and returns
        // that same instance on every later call.
        fun timingCoordinator(): TimingCoordinator {
            if (!::instance.isInitialized) {
                val timeline = TimelineProvider.getInstance()
                val stateManager = LayoutProvider.getInstance()
                val layoutManager = TrackerProvider.getInstance()
                val scheduler = RouterProvider.getInstance()
                instance = TimingCoordinator(timeline, stateManager, layoutManager, scheduler)
            }
            return instance
        }
    }

}
