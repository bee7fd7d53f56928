package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object CallbackReportManagerProvider : Provider<CallbackReportManager> {
    private var instance: CallbackReportManager? = null

    /**
     * Builds the manager on the first call and returns that same one afterwards.
     */
    override fun get(): CallbackReportManager {
        if (instance == null) {
            instance = CallbackReportManager(
                taskScheduler = coreComponent.taskScheduler(),
                networkCourier = PresenterProvider.networkCourier(),
                billboardConfig = AnimationProvider.getInstance(),
                moshi = coreComponent.tapsellMoshi(),
                storage = coreComponent.tapsellStorage()
            )
        }
        // Non-null here because the branch above assigns it when empty.
        return instance!!
    }
}
