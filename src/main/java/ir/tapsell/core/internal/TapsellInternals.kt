/*
 * Central registry for SDK modules: a fixed list of descriptors names each module's initializer
 * class and the modules it depends on, and initialized components are stored twice, keyed by class
 * and by name. Lookups cast to the requested type and return null when no entry is stored under
 * the key.
 */
package ir.tapsell.core.internal

import ir.tapsell.core.internal.init.ComponentDescriptor
import ir.tapsell.core.internal.init.TapsellModuleComponent

object TapsellInternals {
    const val CORE = "Core"
    const val SENTRY = "Sentry"
    const val CLOCK = "Clock"
    const val MEDIATOR = "Mediator"
    const val SESSION = "Session"

    /**
     * Sentry and Clock depend on Core alone; Session and Mediator need both Core and Sentry.
     */
    internal val TAPSELL_COMPONENTS = listOf(
        ComponentDescriptor(
            name = CORE,
            initializerClass = "ir.tapsell.core.CoreInitializer",
        ),
        ComponentDescriptor(
            name = SENTRY,
            initializerClass = "ir.tapsell.sentry.SentryInitializer",
            dependencies = listOf(CORE),
        ),
        ComponentDescriptor(
            name = CLOCK,
            initializerClass = "ir.tapsell.clock.ClockInitializer",
            dependencies = listOf(CORE),
        ),
        ComponentDescriptor(
            name = SESSION,
            initializerClass = "ir.tapsell.session.SessionInitializer",
            dependencies = listOf(CORE, SENTRY),
        ),
        ComponentDescriptor(
            name = MEDIATOR,
            initializerClass = "ir.tapsell.mediation.MediatorInitializer",
            dependencies = listOf(CORE, SENTRY),
        ),
    )

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mediationApplicationId: String
    internal val components = mutableMapOf<Class<out TapsellModuleComponent>, TapsellModuleComponent>()
    internal val componentsByName = mutableMapOf<String, TapsellModuleComponent>()

    @Suppress("UNCHECKED_CAST")
    fun <T : TapsellModuleComponent> getComponent(componentClass: Class<T>): T? {
        return components[componentClass] as? T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : TapsellModuleComponent> getComponentByName(componentName: String): T? {
        return componentsByName[componentName] as? T
    }

    /**
     * Writes both maps so either lookup finds the component; registering the same class or name
     * again replaces the earlier entry.
     */
    fun registerComponent(
        name: String,
        componentClass: Class<out TapsellModuleComponent>,
        component: TapsellModuleComponent,
    ) {
        components[componentClass] = component
        componentsByName[name] = component
    }

    fun registerPlatform(name: String){
        setPlatform(name)
    }
}
