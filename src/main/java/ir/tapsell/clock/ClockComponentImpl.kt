/*
 * Supplies the clock module's dependencies: the shared TapsellClock from TapsellClockProvider,
 * plus context and storage read from CoreComponentHolder, which must be set before these calls.
 */
package ir.tapsell.clock

import android.content.Context
import ir.tapsell.clock.di.ClockComponent
import ir.tapsell.core.internal.TapsellStorage

internal class ClockComponentImpl : ClockComponent {
    override fun clock(): TapsellClock {
        return TapsellClockProvider.provideClock()
    }

    override fun context(): Context {
        return CoreComponentHolder.coreComponent.context()
    }
    override fun tapsellStorage(): TapsellStorage {
        return CoreComponentHolder.coreComponent.tapsellStorage()
    }
}
