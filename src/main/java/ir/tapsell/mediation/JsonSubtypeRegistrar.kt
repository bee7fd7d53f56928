/*
 * Registers polymorphic JSON adapters on a Moshi builder so that each base type can be read and
 * written by a label field. Each RuntimeJsonAdapterFactory ties a base type and a field name to
 * label strings, with one label per subtype. The ad option, ad network config, raw ad network
 * config and waterfall response hierarchies share the same six ad format labels, while reports use
 * their own labels. The builder is changed in place, so this must run before the Moshi instance is
 * built for these adapters to apply.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.RuntimeJsonAdapterFactory
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import com.squareup.moshi.Moshi

object JsonSubtypeRegistrar : (Moshi.Builder) -> Unit {
    override fun invoke(adapterRegistry: Moshi.Builder) {
        // Most ad options are registered as instances, but Native is registered by class.
        // Unspecified is the default subtype, and no other factory here registers one.
        adapterRegistry.add(
            RuntimeJsonAdapterFactory.of(AdOptions::class.java, "jsonType")
                .registerSubtype(AdOptions.Rewarded, "REWARDED")
                .registerSubtype(
                    AdOptions.Interstitial,
                    "INTERSTITIAL"
                )
                .registerSubtype(AdOptions.AppOpen, "APP_OPEN")
                .registerSubtype(AdOptions.Banner, "BANNER")
                .registerSubtype(
                    AdOptions.Native::class.java,
                    "NATIVE"
                )
                .registerSubtype(AdOptions.PreRoll, "PRE_ROLL")
                .registerDefaultSubtype(AdOptions.Unspecified)
        )
        // Uses the same six labels as the raw config below, with one class for each ad format.
        adapterRegistry.add(
            RuntimeJsonAdapterFactory.of(
                AdNetworkAdConfig::class.java,
                "jsonType"
            )
                .registerSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .registerSubtype(
                    AdNetworkAdConfig.Interstitial::class.java,
                    "INTERSTITIAL"
                )
                .registerSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .registerSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
                .registerSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
                .registerSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )
        // Same label set as AdNetworkAdConfig above, mapped to the raw counterparts.
        adapterRegistry.add(
            RuntimeJsonAdapterFactory.of(
                RawAdNetworkAdConfig::class.java,
                "jsonType"
            )
                .registerSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .registerSubtype(
                    RawAdNetworkAdConfig.Interstitial::class.java,
                    "INTERSTITIAL"
                )
                .registerSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .registerSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
                .registerSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
                .registerSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )
        // Keyed by "adType" rather than "jsonType".
        adapterRegistry.add(
            RuntimeJsonAdapterFactory.of(
                WaterfallResponse::class.java,
                "adType"
            )
                .registerSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
                .registerSubtype(
                    WaterfallResponse.Interstitial::class.java,
                    "INTERSTITIAL"
                )
                .registerSubtype(WaterfallResponse.Banner::class.java, "BANNER")
                .registerSubtype(WaterfallResponse.Native::class.java, "NATIVE")
                .registerSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
                .registerSubtype(WaterfallResponse.AppOpen::class.java, "APP_OPEN")
        )
        // Impressions are split further by their "state" field. An impression report is therefore
        // chosen in two steps: "type" IMPRESSION picks Report.Impression below, and "state" picks
        // its subtype here.
        adapterRegistry.add(
            RuntimeJsonAdapterFactory.of(
                Report.Impression::class.java,
                "state"
            )
                .registerSubtype(Report.Impression.Initial::class.java, "INITIAL")
                .registerSubtype(Report.Impression.Verified::class.java, "VERIFIED")
                .registerSubtype(Report.Impression.Failed::class.java, "FAILED")
                .registerSubtype(Report.Impression.Closed::class.java, "CLOSED")
                .registerSubtype(Report.Impression.Clicked::class.java, "CLICKED")
                .registerSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
        )
        // Top-level reports are labelled by their "type" field, with four labels registered.
        adapterRegistry.add(
            RuntimeJsonAdapterFactory.of(Report::class.java, "type")
                .registerSubtype(Report.Fill::class.java, "FILL")
                .registerSubtype(Report.Refill::class.java, "REFILL")
                .registerSubtype(Report.Impression::class.java, "IMPRESSION")
                .registerSubtype(Report.Revenue::class.java, "REVENUE")
        )
    }
}
