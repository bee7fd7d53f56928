/*
 * Lazily builds and caches one ReportManager that is shared by every provider instance and by
 * direct companion callers; the first get wires it from the core component, the repository, the
 * request streams, device time, Moshi and storage.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.time.DeviceTimeProvider_Provider

internal class ReportReporterProvider : Provider<ReportManager> {
    override fun get() = Companion.get()

    companion object {
        // Public and settable, so a value assigned before the first get is returned instead of a
        // newly built one.
        lateinit var instance: ReportManager

        fun get(): ReportManager {
            // The first call needs ComponentHolder.coreComponent to be available, because every
            // core dependency is read from it here.
            if (!::instance.isInitialized)
                instance = ReportManager(
                    ComponentHolder.coreComponent.taskScheduler(),
                    MediationRepositoryProvider().get(),
                    ComponentHolder.coreComponent.tapsellConfig(),
                    MediationRequestStreamsHolder.get(),
                    DeviceTimeProvider_Provider.get(),
                    ComponentHolder.coreComponent.tapsellMoshi(),
                    ComponentHolder.coreComponent.tapsellStorage(),
                )

            return instance
        }
    }
}
