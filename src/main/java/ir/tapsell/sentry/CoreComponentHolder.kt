package ir.tapsell.sentry

import ir.tapsell.core.di.CoreComponent

/**
 * The core component the sentry module reads from; SentryInitializer.preInitialize fills it.
 */
internal object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}
