/*
 * Lazily creates one SentryConfig over the core component's stored config and returns that same
 * instance on every later call.
 */
package ir.tapsell.sentry

import ir.tapsell.core.utils.common.di.Provider

internal object SentryConfigHolder : Provider<SentryConfig> {

    private var instance: SentryConfig? = null

    override fun get(): SentryConfig {
        if (instance == null) {
            // Needs CoreComponentHolder filled by SentryInitializer.preInitialize first.
            instance = SentryConfig(CoreComponentHolder.coreComponent.tapsellConfig())
        }
        return instance!!
    }
}
