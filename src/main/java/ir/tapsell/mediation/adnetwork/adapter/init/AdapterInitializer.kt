/*
 * Connects one ad network adapter to the Tapsell startup sequence. preInitialize gets the core and
 * mediator components, builds this adapter's component from them and registers it under the
 * network's name. postInitialize then looks up this network's config and passes it to initialize
 * with a timed listener. ResultListener reports the first outcome back to the mediator's adapter
 * provider.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context
import ir.tapsell.core.LogTag.T_INIT
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.internal.init.TapsellComponentInitializer
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.AdNetworkDescriptors
import ir.tapsell.mediation.LogTag.T_ADAPTER
import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdapterInitializer<T : AdapterComponent> : TapsellComponentInitializer() {

  abstract val adNetwork: AdNetwork.Name

  lateinit var component: T

  /**
   * Set in preInitialize and read later by postInitialize and the result listener, so
   * preInitialize must run first.
   */
  internal lateinit var mediatorComponent: MediatorComponent

  abstract val componentType: Class<T>

  internal abstract fun buildComponent(
    coreComponent: CoreComponent,
    mediatorComponent: MediatorComponent,
  ): T

  abstract fun initialize(
    context: Context,
    config: AdNetworkConfig,
    listener: AdNetworkInitializationListener,
  )

  final override fun preInitialize(context: Context) {
    val internals = TapsellInternals
    // Core and mediator must already be registered. If either lookup returns null, this adapter's
    // startup stops with ComponentNotAvailableException.
    val core = internals.getComponent(CoreComponent::class.java)
      ?: throw ComponentNotAvailableException("Core")

    val mediator = internals.getComponent(MediatorComponent::class.java)
      ?: throw ComponentNotAvailableException("Mediator")
    mediatorComponent = mediator

    component = buildComponent(core, mediatorComponent)
    AdNetworkDescriptors.assertActuality(adNetwork)
    internals.registerComponent(adNetwork.name, componentType, component)
  }

  final override fun postInitialize(context: Context) {
    mediatorComponent.mediatorLifecycle()
      .initState
      .wait {
        // The config lookup is deferred into the callback waiting on the mediator's init state.
        val config = mediatorComponent.adNetworkConfigProvider()
          .adNetworks
          .firstOrNull { it.name == adNetwork }

        // A network with no matching config entry is never initialized and gets no listener, so no
        // timeout starts for it.
        if (config != null) {
          Tlog.trace(
            T_MEDIATOR, T_ADAPTER, T_INIT,
            "Requesting for adNetwork adapter initialization.",
            "AdNetwork" to adNetwork
          )

          initialize(context, config, TimedAdapterInitializer(this@AdapterInitializer, config.timeout))
        }
      }
  }


  /**
   * The timeout timer is scheduled when the listener is constructed, which happens just before it
   * is handed to initialize.
   */
  abstract class ResultListener(timeout: Time) : AdNetworkInitializationListener {

    // Only the first outcome (result or timeout) is reported
    private val active = AtomicBoolean(true)

    init {
      cpuExecutor(timeout) { onFailure("Tapsell timeout") }
    }

    final override fun onFailure(message: String) {
      // Whichever of success, failure or timeout arrives first clears active, and any later call
      // returns here. For example, a timeout firing after onSuccess is ignored.
      if (!active.compareAndSet(true, false)) return
      val initializer = (this as TimedAdapterInitializer).initializer
      Tlog.error.message("Initialization of an adNetwork has failed")
        .withTags(T_MEDIATOR, T_ADAPTER, T_INIT)
        .withData("AdNetwork", initializer.adNetwork)
        .withData("Message", message)
        .log()

      // Records the failure message and removes the network from the pending adapterList before
      // calling updateState.
      initializer.mediatorComponent.adapterProvider().run {
        initializationFailures[initializer.adNetwork] = message
        adapterList.remove(initializer.adNetwork)
        updateState()
      }
    }

    final override fun onSuccess(registry: AdapterRegistry) {
      if (!active.compareAndSet(true, false)) return
      val initializer = (this as TimedAdapterInitializer).initializer
      Tlog.debug(
        T_MEDIATOR, T_ADAPTER, T_INIT,
        "New adNetwork was successfully initialized",
        "AdNetwork" to registry.adNetwork,
        "Types" to registry.adapters.map { it.key }
      )

      initializer.mediatorComponent.adapterProvider().run {
        // Stores the network's adapters as a plain list, dropping their type keys, then removes
        // the network from the pending list.
        adaptersByNetwork[registry.adNetwork] = registry.adapters.values.toList()
        adapterList.remove(registry.adNetwork)
        updateState()
      }
    }
  }
}
