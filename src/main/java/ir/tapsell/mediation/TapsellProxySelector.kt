/*
 * Routes connections through HTTP proxies from config when proxying is enabled and the host
 * matches a proxied domain, otherwise deferring to an optional fallback selector or a direct
 * connection. Proxy data and hosts load at construction and can be replaced by a refresh action.
 * Unproxied hosts outside .ir are logged and collected, and connection failures are counted per
 * proxy list.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.proxy.ProxyData
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

internal class TapsellProxySelector(val config: CoreConfig) : ProxySelector() {

    val defaultProxies: List<Proxy> = listOf(Proxy.NO_PROXY)
    /**
     * While null, every fallback path returns defaultProxies, a direct connection.
     */
    var fallbackSelector: ProxySelector? = null

    var proxyList: List<ProxyData> = loadProxyList()
    /**
     * Read from the same key as proxyList but loaded separately, each entry becoming an HTTP
     * proxy.
     */
    var proxies: List<Proxy> = loadProxies()

    var proxiedHosts: List<String> = loadProxiedHosts()

    val nonProxiedHosts = mutableSetOf<String>()
    val failureCounts = mutableMapOf<List<ProxyData>, Int>()

    override fun select(uri: URI?): List<Proxy> {
        if (uri == null) throw IllegalArgumentException("Null value was received for uri in proxy selector")
        if (config.getBoolean("proxyEnabled", false)) {
            // Matches a domain exactly or as a subdomain: for vungle.com, both vungle.com and
            // api.vungle.com match, but myvungle.com does not, because the suffix check includes
            // the dot.
            val selectProxy = proxiedHosts.find { uri.host == it || uri.host.endsWith(".$it") } != null
            if (selectProxy) {
                // An empty proxy list leaves nothing to route through, so selection falls back as
                // for an unproxied host.
                return if (proxies.isEmpty()) {
                    fallbackSelector?.select(uri) ?: defaultProxies
                } else proxies
            }
        }

        // Reached when proxying is off or the host matched no entry; hosts ending in .ir are
        // neither logged nor recorded.
        if (!uri.host.endsWith(".ir")) {
            Tlog.warn.message("Uri received but not proxied.")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
                .withData("Host", uri.host).doNotReportToSentry().log()
            // Locked on the set itself, since select can run on several threads at once.
            synchronized(nonProxiedHosts) { nonProxiedHosts.add(uri.host) }
        }

        return fallbackSelector?.select(uri) ?: defaultProxies
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        Tlog.warn.message("Failure in proxy connection.")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
            .withData("Url", uri?.host).doNotReportToSentry().aggregate(
                "proxy_failure",
                millis(1000)
            ) {
                message("Failure in proxy connection.")
                withData("Proxy", proxyList)
                withData("Urls", logs.mapNotNull { it.logData["Url"] })
            }
            .log()
        // Keyed by the current proxyList, so after a refresh loads a list that compares unequal,
        // counting restarts under a new key; three earlier failures stay at 3 under the old one.
        synchronized(failureCounts) { failureCounts[proxyList] = (failureCounts[proxyList] ?: 0) + 1 }
    }

    fun loadProxyList(): List<ProxyData> {
        return config.getObjectList(
            "proxyList", ProxyData::class.java, listOf(ProxyData("relay.example", 43129))
        )
    }

    fun loadProxiedHosts(): List<String> {
        return config.getStringList(
            "proxiedHosts", listOf(
                "applvn.com",
                "chartboost.com",
                "applovin.com",
                "adtilt.com",
                "unityads.com",
                "unity3d.com",
                "unity3dusercontent.com",
                "wortise.com",
                "mobvista.com",
                "rayjump.com",
                "outbrainimg.com",
                "zemanta.com",
                "jampp.com",
                "innovid.com",
                "mintegral.net",
                "mintegral.com",
                "pubnative.net",
                // Facebook
                "facebook.com",
                // Vungle
                "vungle.com",
                "supersonicads.com",
                "ssacdn.com",
                "ironsrc.mobi",
                "ironsource.mobi",
                "code.jquery.com",
            )
        )
    }

    fun loadProxies(): List<Proxy> {
        return config.getObjectList(
            "proxyList", ProxyData::class.java, listOf(ProxyData("relay.example", 43129))
        ).map { proxy -> Proxy(Proxy.Type.HTTP, InetSocketAddress(proxy.host, proxy.port)) }
    }
}
