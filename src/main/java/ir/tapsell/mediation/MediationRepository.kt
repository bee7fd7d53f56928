/*
 * Holds the device and app helpers used by mediation and builds the mediation API service once, at
 * construction. Its mapping method turns raw waterfall entries from the server into typed
 * ad-network configs. It resolves each network name against the known enum and picks the config
 * subtype that matches the raw entry's subtype. The installed-apps status is computed on first
 * read and then cached for the instance's lifetime. It is withheld unless the config allows apps
 * querying and the app was not installed from Google Play.
 */
package ir.tapsell.mediation

import ir.tapsell.core.apiBaseUrl
import ir.tapsell.core.appsQueryEnabled
import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.network.ServiceGenerator
import ir.tapsell.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig

/**
 * Creates the mediation API service and maps raw waterfall configs to ad network configs.
 */
internal class MediationRepository(
    val networkInfoHelper: NetworkInfoHelper,
    val simInfoHelper: TelephonyInfoProvider,
    val applicationInfoHelper: ApplicationInfoHelper,
    tapsellConfig: CoreConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {
    /**
     * This is built eagerly from the base URL read at construction, so a later change to that URL
     * does not reach this instance's service.
     */
    val apiService: MediationApi = serviceGenerator.createService(tapsellConfig.apiBaseUrl, MediationApi::class.java, moshi)

    /**
     * The output keeps the input order and has exactly one entry per raw config, and an empty
     * input gives an empty list. Unknown names map to Unknown rather than being dropped.
     */
    fun toAdNetworkAdConfigs(rawConfigs: List<RawAdNetworkAdConfig>): ArrayList<AdNetworkAdConfig> {
        val adNetworkAdConfigs = arrayListOf<AdNetworkAdConfig>()
        for (rawConfig in rawConfigs) {
            val name = AdNetwork.Name.values().find { name -> rawConfig.adNetwork == name.name } ?: run {
                Tlog.warn(
                    tag = LogTag.T_MEDIATOR,
                    message = "Unknown adNetwork name was received in waterfall",
                    pairs = *arrayOf("Name" to rawConfig.adNetwork)
                )
                AdNetwork.Name.Unknown
            }
            // Native passes its video-only flag and native options. Every other type passes its
            // options through.
            adNetworkAdConfigs.add(
                when (rawConfig) {
                    is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                        name,
                        rawConfig.zoneId,
                        rawConfig.gapTime,
                        rawConfig.timeout,
                        rawConfig.options
                    )
                    is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                        name,
                        rawConfig.zoneId,
                        rawConfig.gapTime,
                        rawConfig.timeout,
                        rawConfig.options
                    )
                    is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                        name,
                        rawConfig.zoneId,
                        rawConfig.gapTime,
                        rawConfig.timeout,
                        rawConfig.options
                    )
                    is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                        name,
                        rawConfig.zoneId,
                        rawConfig.gapTime,
                        rawConfig.timeout,
                        rawConfig.nativeVideoOnly,
                        rawConfig.options
                    )
                    is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                        name,
                        rawConfig.zoneId,
                        rawConfig.gapTime,
                        rawConfig.timeout,
                        rawConfig.options
                    )
                    is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                        name,
                        rawConfig.zoneId,
                        rawConfig.gapTime,
                        rawConfig.timeout,
                        rawConfig.options
                    )
                }
            )
        }
        return adNetworkAdConfigs
    }

    // Only reported when apps query is enabled and the app was not installed from Google Play
    val appsInstallationStatus: Map<String, Boolean>? by lazy {
        // Both lookups run only on the first access, and the installation status is fetched before
        // the flags decide whether it is returned.
        val installationStatus = applicationInfoHelper.getAppsInstallationStatus()
        val isAppInstalledFromGooglePlay = applicationInfoHelper.isAppInstalledFromGooglePlay()
        // For example, if apps query is enabled and the app came from Google Play, the result is
        // null. If it is enabled and the app came from elsewhere, the result is the map. Whichever
        // result comes out, null included, is cached by lazy.
        if (tapsellConfig.appsQueryEnabled and isAppInstalledFromGooglePlay.not())
            installationStatus
        else
            null
    }
}
