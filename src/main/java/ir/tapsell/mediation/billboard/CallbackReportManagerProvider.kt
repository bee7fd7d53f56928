/*
 * Lazily builds one CallbackReportManager on the first get() call and returns that same instance
 * afterwards. It is wired from core components, the presenter provider and the billboard config
 * holder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object CallbackReportManagerProvider : Provider<CallbackReportManager> {
    private var instance: CallbackReportManager? = null

    override fun get(): CallbackReportManager {
        if (instance == null) {
            instance = CallbackReportManager(
                taskScheduler = CoreComponentHolder.instance.taskScheduler(),
                networkCourier = PresenterProvider.provide(),
                billboardConfig = BillboardConfigHolder.get(),
                moshi = CoreComponentHolder.instance.tapsellMoshi(),
                storage = CoreComponentHolder.instance.tapsellStorage()
            )
        }
        return instance!!
    }
}
