/*
 * Billboard settings object, built on the shared base config under the name "billboard-config"
 * with the given storage and moshi.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.BaseConfig
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.moshi.TapsellMoshi

class BillboardConfig(storage: TapsellStorage, moshi: TapsellMoshi) :
    BaseConfig("billboard-config", storage, moshi)
