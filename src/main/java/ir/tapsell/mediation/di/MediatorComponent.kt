/*
 * Declares the accessors through which the mediation tasks reach shared objects once the component
 * is registered; each method only names the type it returns.
 */
package ir.tapsell.mediation.di

import ir.tapsell.clock.TapsellClock
import ir.tapsell.core.internal.init.TapsellModuleComponent
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.mediation.AdNetworkManager
import ir.tapsell.mediation.AdRequestDebouncer
import ir.tapsell.mediation.AdShowHandler
import ir.tapsell.mediation.NetworkAdapterRegistry
import ir.tapsell.mediation.ConsentDependencies
import ir.tapsell.mediation.LifecycleHolder
import ir.tapsell.mediation.LifecycleScheduler
import ir.tapsell.mediation.MediationManifest
import ir.tapsell.mediation.MediationReportProvider
import ir.tapsell.mediation.MediatorComponents
import ir.tapsell.mediation.RequestStateStore
import ir.tapsell.mediation.TapsellProxySelector

/**
 * The mediator's shared objects, registered with TapsellInternals under "Mediator".
 */
internal interface MediatorComponent : TapsellModuleComponent {
    fun requestCourier(): AdRequestDebouncer

    fun showCourier(): AdShowHandler

    fun initializationNotifier(): LifecycleHolder

    fun userConsentCourier(): ConsentDependencies

    fun appManifest(): MediationManifest

    fun tapsellMoshi(): TapsellMoshi

    fun proxyManager(): TapsellProxySelector

    fun sentryDataProvider(): MediationReportProvider

    fun clock(): TapsellClock

    /**
     * DefaultWaterfallsRequestTask and WaterfallUpdateTask take its networkCourier for the API
     * call and pass the object itself to their success handlers.
     */
    fun waterfallProvider(): MediatorComponents

    fun adStateHolder(): RequestStateStore

    fun mediatorLifecycle(): LifecycleScheduler

    /**
     * AdNetworksConfigRequestTask takes its networkCourier for the call and passes the provider
     * itself, with the task result, to both response handlers.
     */
    fun adNetworkConfigProvider(): AdNetworkManager

    fun adapterProvider(): NetworkAdapterRegistry
}
