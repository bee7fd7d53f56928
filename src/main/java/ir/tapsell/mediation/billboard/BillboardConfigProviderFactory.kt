/*
 * Lazily builds one BillboardConfigProvider from core components on the first get() and returns
 * that same instance afterward.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object BillboardConfigProviderFactory : Provider<BillboardConfigProvider> {
    lateinit var instance: BillboardConfigProvider

    override fun get(): BillboardConfigProvider {
        // Construction happens only while instance is unset; since instance is a public lateinit,
        // assigning it before get() skips building entirely.
        if (!::instance.isInitialized) {
            instance = BillboardConfigProvider(
                CoreComponentHolder.instance.taskScheduler(),
                PresenterProvider.provide(),
                BillboardConfigHolder.get(),
                CoreComponentHolder.instance.coreLifecycle(),
                CoreComponentHolder.instance.userIdProvider()
            )
        }

        return instance
    }
}
