/*
 * Lazily builds one SentryNetworkCourier from the core component's Moshi and service generator,
 * and gives it a SentryClient created against the config's API base URL.
 */
package ir.tapsell.sentry

import ir.tapsell.core.apiBaseUrl
import ir.tapsell.core.utils.common.di.Provider

internal object SentryNetworkCourierHolder : Provider<SentryNetworkCourier> {

    private var instance: SentryNetworkCourier? = null

    /**
     * The envelope URL is absolute, so the base URL only satisfies Retrofit.
     */
    override fun get(): SentryNetworkCourier {
        if (instance == null) {
            val core = CoreComponentHolder.coreComponent
            // The client is set inside apply, so the instance has it before it is stored and
            // returned.
            instance = SentryNetworkCourier(core.tapsellMoshi(), core.serviceGenerator()).apply {
                client = core.serviceGenerator().createService(
                    core.tapsellConfig().apiBaseUrl, SentryClient::class.java, core.tapsellMoshi()
                )
            }
        }
        return instance!!
    }
}
