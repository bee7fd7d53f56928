/*
 * Reloads the selector's proxy data, proxy objects and proxied hosts from config, so later select
 * calls use current settings.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.proxy.ProxyData

internal class ProxyRefreshAction(private val selector: TapsellProxySelector) : () -> Unit {
    override fun invoke() {
        // Uses the same key and default entry as the selector's own loaders.
        selector.proxyList = selector.config.getObjectList(
            "proxyList", ProxyData::class.java, listOf(ProxyData("relay.example", 43129))
        )
        selector.proxies = selector.loadProxies()
        selector.proxiedHosts = selector.loadProxiedHosts()
    }
}
