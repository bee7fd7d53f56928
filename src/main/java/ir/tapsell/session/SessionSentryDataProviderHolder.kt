/*
 * Lazily builds one SessionSentryDataProvider from the shared SessionIdProvider and the Sentry
 * module's Sentry. ComponentHolder must be filled before the first get.
 */
package ir.tapsell.session

import ir.tapsell.core.utils.common.di.Provider

internal object SessionSentryDataProviderHolder : Provider<SessionSentryDataProvider> {

    private var instance: SessionSentryDataProvider? = null

    override fun get(): SessionSentryDataProvider {
        if (instance == null) {
            instance = SessionSentryDataProvider(
                SessionIdProviderProvider.get(),
                ComponentHolder.sentryComponent.sentry()
            )
        }
        return instance!!
    }
}
