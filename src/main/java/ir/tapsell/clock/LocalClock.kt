/*
 * Both times come straight from the platform on every call; nothing is cached.
 */
package ir.tapsell.clock

import android.os.SystemClock

/**
 * The device's own clock.
 */
class LocalClock : Clock {
    override fun getCurrentTimeMs(): Long = System.currentTimeMillis()

    override fun getElapsedTimeMs(): Long = SystemClock.elapsedRealtime()
}
