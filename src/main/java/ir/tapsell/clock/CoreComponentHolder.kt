package ir.tapsell.clock

import ir.tapsell.core.di.CoreComponent

/**
 * The core component the clock module reads from; ClockInitializer.preInitialize fills it.
 */
internal object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}
