/*
 * Maps the core platform value onto the legacy SDK platform type by name, setting it on the shared
 * PlatformHelper instance and reading it back.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.sdk.models.platform.PlatformHelper

object PlatformConverter {
    @JvmStatic
    fun toSdkPlatform(platform: ir.tapsell.core.internal.Platform): ir.tapsell.sdk.models.platform.Platform {
        return PlatformHelper.getInstance().apply {
            setPlatform(platform.name)
        }.platform
    }
}
