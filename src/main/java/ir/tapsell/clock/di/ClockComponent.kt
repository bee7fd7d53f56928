package ir.tapsell.clock.di

import android.content.Context
import ir.tapsell.clock.TapsellClock
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.init.TapsellModuleComponent

/**
 * What the clock module hands to other modules once ClockInitializer has registered it.
 */
interface ClockComponent : TapsellModuleComponent {
    fun clock(): TapsellClock

    fun context(): Context

    fun tapsellStorage(): TapsellStorage
}
