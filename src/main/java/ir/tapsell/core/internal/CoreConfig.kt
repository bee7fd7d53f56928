/*
 * A BaseConfig whose values persist in the stored map named sdk-config.
 */
package ir.tapsell.core.internal

import ir.tapsell.core.moshi.TapsellMoshi

class CoreConfig(
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) : BaseConfig(
    configName = "sdk-config",
    moshi = moshi,
    storage = storage,
)
