/*
 * Connects the mediation adapter framework to the legacy Tapsell SDK. buildComponent stores the
 * core component in a shared holder and returns a new component provider. initialize starts the
 * SDK with the configured key and passes the registry from createAdapterRegistry to the listener,
 * so subclasses only supply that registry.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

/**
 * Initializes the legacy Tapsell SDK for mediation and builds its adapter component.
 */
internal abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyAdapterComponent>() {
    override val adNetwork: AdNetwork.Name get() = AdNetwork.Name.Legacy

    /**
     * Called only after Tapsell.initialize has run, and its result goes straight to
     * listener.onSuccess.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    override val componentType: Class<LegacyAdapterComponent>
        get() = LegacyAdapterComponent::class.java

    override fun buildComponent(coreComponent: CoreComponent, mediatorComponent: MediatorComponent): LegacyAdapterComponent {
        // Every call overwrites the shared holder, so the most recent core component wins.
        CoreComponentHolder.instance = coreComponent
        return LegacyComponentProvider()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // as? yields null instead of throwing when the application context is not an Application,
        // which sends the call to onFailure.
        val app = context.applicationContext as? Application
        when (app) {
            null -> listener.onFailure(ERROR_CANT_GET_APPLICATION_CONTEXT)
            else -> {
                Tapsell.initialize(app, config.key)
                listener.onSuccess(createAdapterRegistry())
            }
        }
    }

    companion object {
        private const val ERROR_CANT_GET_APPLICATION_CONTEXT =
            "Could not get application context needed to initialize."
    }
}
