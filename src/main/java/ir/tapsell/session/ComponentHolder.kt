package ir.tapsell.session

import ir.tapsell.core.di.CoreComponent
import ir.tapsell.sentry.di.SentryComponent

/**
 * The components the session module reads from; SessionInitializer.preInitialize fills them.
 */
internal object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}
