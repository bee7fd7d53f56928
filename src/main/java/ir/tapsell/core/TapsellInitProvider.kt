package ir.tapsell.core

import android.content.Context
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.init.ComponentDescriptor
import ir.tapsell.core.internal.init.TapsellComponentInitializer
import ir.tapsell.core.internal.log.Tlog

/**
 * Starts the SDK with the app. Each component of [TapsellInternals.TAPSELL_COMPONENTS] whose
 * initializer class is present is pre-initialized in dependency order, its sub components right
 * after it; then, off the main thread, each is post-initialized in the same order, and the core
 * lifecycle marks both stages complete. A component that isn't available is skipped, and so are
 * the components that depend on it.
 */
class TapsellInitProvider : BaseContentProvider() {

    override fun initialize(context: Context) {
        val started = mutableListOf<TapsellComponentInitializer>()
        val done = mutableSetOf<String>()
        var pending = TapsellInternals.TAPSELL_COMPONENTS
        while (true) {
            val ready = pending.filter { done.containsAll(it.dependencies) }
            if (ready.isEmpty()) break
            pending = pending - ready.toSet()
            ready.forEach { descriptor ->
                if (preInitialize(descriptor, context, started)) done.add(descriptor.name)
            }
        }
        val coreLifecycle = TapsellInternals.getComponent(CoreComponent::class.java)?.coreLifecycle() ?: return
        coreLifecycle.preInitComplete()
        cpuExecutor {
            started.forEach { it.postInitialize(context) }
            coreLifecycle.postInitComplete()
        }
    }

    private fun preInitialize(descriptor: ComponentDescriptor, context: Context, started: MutableList<TapsellComponentInitializer>): Boolean =
        try {
            val initializer = Class.forName(descriptor.initializerClass)
                .getDeclaredConstructor().newInstance() as TapsellComponentInitializer
            initializer.preInitialize(context)
            started.add(initializer)
            initializer.subComponents.forEach { preInitialize(it, context, started) }
            true
        } catch (e: Exception) {
            Tlog.warn(LogTag.T_TAPSELL, LogTag.T_INIT, "Tapsell component is not available", "Component" to descriptor.name, "Error" to e.toString())
            false
        }
}
