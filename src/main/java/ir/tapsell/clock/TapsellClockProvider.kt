/*
 * Provides one shared TapsellClock, built on the first request from holder objects that are each
 * filled only when empty, so an existing cache, SyncResponseCacheHolder or TrustedTimeClient is
 * reused. CoreComponentHolder.coreComponent must already be set, because storage and context come
 * from it.
 */
package ir.tapsell.clock

import ir.tapsell.core.utils.common.di.Provider

class TapsellClockProvider : Provider<TapsellClock> {
    override fun get(): TapsellClock {
        return provideClock()
    }
    companion object{
        private var instance: TapsellClock? = null

        fun provideClock():TapsellClock{
            if (instance == null) {
                if (TapsellClockHolder.instance == null) {
                    if (ClockCacheHolder.instance == null) {
                        ClockCacheHolder.instance = ClockCacheStorage(CoreComponentHolder.coreComponent.tapsellStorage())
                    }
                    // TapsellClockHolder.instance holds the SyncResponseCacheHolder, not a
                    // TapsellClock.
                    TapsellClockHolder.instance =  SyncResponseCacheHolder(ClockCacheHolder.instance!!)
                }
                if(TrustedTimeClientHolder.instance == null){
                    TrustedTimeClientHolder.instance = TrustedTimeClient(CoreComponentHolder.coreComponent.context())
                }
                instance = TapsellClock(TapsellClockHolder.instance!!, TrustedTimeClientHolder.instance!!)
            }
            return instance!!
        }
    }
}
