/*
 * Sets up the mediation layer in two phases that must run in order. preInitialize finds the core,
 * Sentry and clock components, stores them in ComponentHolder, builds the MediatorDiComponent and
 * checks the manifest app key before registering the component. postInitialize then connects that
 * component's services and relays: the proxy selector, the Sentry data provider, the clock, the ad
 * network and waterfall config actions, fill storage and report posting. postInitialize reads the
 * lateinit mediatorComponent, so running it without preInitialize fails with
 * UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.clock.di.ClockComponent
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.init.ComponentDescriptor
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.internal.init.TapsellComponentInitializer
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.minutes
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.tasks.ReportPosterTask
import ir.tapsell.sentry.di.SentryComponent
import java.net.ProxySelector

internal class MediatorInitializer : TapsellComponentInitializer() {

    /**
     * Assigned in preInitialize after all three components are found but before the app key check,
     * so it is already set when a bad key throws.
     */
    lateinit var mediatorComponent: MediatorDiComponent

    override fun getSubComponents(): List<ComponentDescriptor> = AdNetworkDescriptors.descriptors

    override fun preInitialize(context: Context) {
        // Lookups run in order Core, Sentry, Clock, and the first missing one throws, so a missing
        // Core hides any later gap.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val clockComponent = TapsellInternals.getComponent(ClockComponent::class.java)
            ?: throw ComponentNotAvailableException("Clock")

        // These globals stay set even if the app key check below throws.
        ComponentHolder.coreComponent = coreComponent
        ComponentHolder.sentryComponent = sentryComponent
        ComponentHolder.clockComponent = clockComponent
        mediatorComponent = MediatorDiComponent()

        mediatorComponent.appManifest().run {
            val appKey = manifestReader.applicationKey

            if (appKey == null) {
                Tlog.warn(ir.tapsell.core.LogTag.T_TAPSELL, "Unable to find mediation app key in application manifest")
                throw TapsellManifestException("Unable to find mediation app key in application manifest")
            } else {
                // The key must be exactly 24 hex digits, e.g. 0123456789abcdef01234567, or hex
                // groups of 8-4-4-4-12 joined by hyphens, in either letter case. Anything else,
                // blank included, logs a warning and throws.
                if (appKey.isNotBlank() && (appKey.matches("^[a-fA-F0-9]{24}$".toRegex()) or appKey.matches("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$".toRegex()))) {
                    AppIdSetter(appKey)

                    mediatorComponent.tapsellMoshi().apply {
                        enhance(JsonSubtypeRegistrar)
                    }
                    // Registration happens only after the key is set and the JSON subtypes are
                    // added, so a rejected key leaves no Mediator component and no platform
                    // registered.
                    TapsellInternals.registerComponent(
                        "Mediator",
                        MediatorComponent::class.java,
                        mediatorComponent
                    )
                    TapsellInternals.registerPlatform("android")
                } else {
                    Tlog.warn(ir.tapsell.core.LogTag.T_TAPSELL, "Invalid mediation app key provided in application manifest")
                    throw TapsellManifestException("Invalid mediation app key provided in application manifest")
                }
            }
        }

    }

    override fun postInitialize(context: Context) {
        mediatorComponent.run {
            proxyManager().apply {
                // The refresh action is registered before the enabled check, so later config
                // updates reach the proxy manager even when no selector is installed now.
                config.onConfigUpdate(ProxyRefreshAction(this))
                if (config.getBoolean("proxyEnabled",
                        false
                    ) && proxies.isNotEmpty()) {
                    try {
                        // The previous default selector, possibly null, is kept as
                        // fallbackSelector before this manager replaces it. Any exception is
                        // logged and swallowed so the rest of setup still runs.
                        fallbackSelector = ProxySelector.getDefault()
                        Tlog.trace(
                            LogTag.T_PROXY, "Setting proxy selector.",
                            Pair("HasDefault", fallbackSelector != null),
                            Pair("Proxies", proxies.toString())
                        )
                        ProxySelector.setDefault(this)
                    } catch (e: Exception) {
                        Tlog.error(LogTag.T_PROXY, "Error trying to set default proxy selector", e)
                    }
                }
            }
            sentryDataProvider().apply {
                sentry.registerDataProvider(this)
            }
            clock().apply {
                initialize()
            }
            AdNetworkManagerProvider.get().run {
                if (enabledAdNetworks.isNotEmpty()) {
                    updateAdNetworks(enabledAdNetworks)
                }
                coreLifecycle.waitForConfigFetchResult(AdNetworksConfigFetchAction(this))
            }
            waterfallProvider().apply {
                coreLifecycle.waitForConfigFetchResult(DefaultWaterfallsFetchAction(this))
            }
            adStateHolder().apply {
                requestStateHolder.fillInfoRelay.justDo { AdFillStorer(this).invoke(it) }
            }
            ReportReporterProvider.get().apply {
                // throttleLast passes only the last change in each mediationReportInterval window
                // (default 15 minutes) to ReportPosterTrigger, so 40 changes in one window give
                // one trigger.
                changeRelay.throttleLast(config.getTime("mediationReportInterval",
                    minutes(15L))).justDo { ReportPosterTrigger(this).invoke(it) }
                // The same relay also feeds ReportPosterRetryTrigger through emitEvery, using
                // mediationReportBulkCount (default 50).
                changeRelay.emitEvery(
                    config.getInteger("mediationReportBulkCount", 50)
                ).justDo { ReportPosterRetryTrigger(this).invoke(it) }
                requestStateHolder.resultRelay.justDo { FillReportLambda(this).invoke(it) }
                requestStateHolder.requestStateHolder.proxyFailureRelay.justDo { RefillReportLambda(this).invoke(it) }
                // Reports already held at startup get a ReportPosterTask scheduled right away
                // rather than waiting for a new change.
                if (reports.isNotEmpty()) {
                    taskScheduler.scheduleTask(ReportPosterTask.Options)
                }
            }
        }
    }
}
