package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.TapsellPreRollAdapter

/**
 * A class for providing objects under `LegacyAdapterComponent`.
 */
internal class LegacyComponentProvider : LegacyAdapterComponent {
    /**
     * Adapters are cached in the static providers, so every provider instance hands out the same
     * adapter after first access. Each provider relies on buildComponent having already set
     * CoreComponentHolder.instance.
     */
    override fun interstitial(): LegacyInterstitialAdapter = LegacyInterstitialAdapterProvider.get()

    override fun rewarded(): LegacyRewardedAdapter = LegacyRewardedAdapterProvider.get()

    // The banner provider and video adapter have their own providers; an existing instance is
    // reused when the native adapter is first built.
    override fun nativeAd(): LegacyNativeAdapter = NativeAdaptationProvider.get()

    override fun preroll(): TapsellPreRollAdapter = PrerollAdaptationProvider.get()

    override fun banner(): LegacyBannerAdapter = BannerAdaptationProvider.get()
}
