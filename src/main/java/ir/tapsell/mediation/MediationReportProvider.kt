/*
 * Supplies diagnostic data to Sentry under three keys: the number of stored mediation reports per
 * report class name, the hosts that went unproxied, and proxy failure counts per key. Both proxy
 * collections are read and emptied under their own locks, so each host or failure count appears in
 * just one provideData result.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.report.SentryDataProvider

internal class MediationReportProvider(
    val sentry: Sentry,
    private val reportManager: ReportManager,
    private val proxyManager: TapsellProxySelector
) : SentryDataProvider {

    override fun provideData(): Map<String, Any> {
        val dataMap = mutableMapOf<String?, MutableList<Any>>()

        // Reports are copied with toList before grouping, and only the size of each group is sent.
        reportManager.reports.toList().forEach { report ->
            val reportsList = dataMap[report::class.simpleName]
                ?: mutableListOf<Any>().also {
                    // The key is nullable because simpleName is null for anonymous classes.
                    dataMap[report::class.simpleName] = it
                }
            reportsList.add(report)
        }

        val reportsStorage = "MediationReportsStorage" to dataMap.mapValues { it.value.size }

        // Proxy data
        val nonProxiedHosts = synchronized(proxyManager.nonProxiedHosts) {
            // Copying and clearing inside one lock means a writer holding the same lock cannot add
            // an entry between the two steps that would be lost.
            proxyManager.nonProxiedHosts.toList().also { proxyManager.nonProxiedHosts.clear() }
        }
        val nonProxiedHostsPair = "MediationNotProxiedDomains" to nonProxiedHosts

        val failureCounts = synchronized(proxyManager.failureCounts) {
            proxyManager.failureCounts.toMap().also { proxyManager.failureCounts.clear() }
        }.mapKeys { it.key.toString() }
        val failureCountsPair = "MediationProxyFailure" to failureCounts

        return mapOf(
            reportsStorage,
            nonProxiedHostsPair,
            failureCountsPair
        )
    }

}
