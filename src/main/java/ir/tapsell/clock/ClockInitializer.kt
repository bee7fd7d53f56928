/*
 * Wires the clock module into Tapsell's component registry during pre-initialization;
 * post-initialization does nothing.
 */
package ir.tapsell.clock

import android.content.Context
import ir.tapsell.clock.di.ClockComponent
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.internal.init.TapsellComponentInitializer

internal class ClockInitializer : TapsellComponentInitializer() {
    private lateinit var clockComponent: ClockComponent
    override fun postInitialize(context: Context) {
    }

    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        // The core component is stored first because ClockComponentImpl and TapsellClockProvider
        // read it from CoreComponentHolder; if it is absent, ComponentNotAvailableException aborts
        // setup before any clock component is registered.
        CoreComponentHolder.coreComponent =
            TapsellInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException(
                "Core"
            )
        // Registered under the CLOCK key so other modules can look it up by ClockComponent's
        // class.
        clockComponent = ClockComponentImpl()
        TapsellInternals.registerComponent(
            TapsellInternals.CLOCK,
            ClockComponent::class.java,
            this.clockComponent
        )
    }
}
