package ir.tapsell.session

import ir.tapsell.core.utils.common.di.Provider

/**
 * One SessionIdProvider for the tracker and the Sentry data, so both see the same session.
 */
internal object SessionIdProviderProvider : Provider<SessionIdProvider> {

    private var instance: SessionIdProvider? = null

    override fun get(): SessionIdProvider {
        if (instance == null) {
            instance = SessionIdProvider(ComponentHolder.coreComponent.tapsellStorage())
        }
        return instance!!
    }
}
