/*
 * Lazily builds one CoreConfig from the shared Moshi and storage providers and reuses it.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.utils.common.di.Provider

object CoreConfigProvider : Provider<CoreConfig> {

    private var instance: CoreConfig? = null

    override fun get(): CoreConfig {
        // Only the first call touches the Moshi and storage providers; later calls return the
        // cached config.
        if (instance == null) {
            val moshi = TapsellMoshiProvider.get()
            val tapsellStorage = TapsellStorageProvider.get()
            instance = CoreConfig(moshi, tapsellStorage)
        }
        return instance!!
    }
}
