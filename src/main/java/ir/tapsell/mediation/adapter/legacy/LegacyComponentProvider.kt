package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeBannerProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.TapsellPreRollAdapter
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider

/**
 * A class for providing objects under `LegacyAdapterComponent`.
 */
internal class LegacyComponentProvider : LegacyAdapterComponent {
    /**
     * Adapters are cached in static holders, so every provider instance hands out the same adapter
     * after first access. Each getter relies on buildComponent having already set
     * CoreComponentHolder.coreComponent.
     */
    override val interstitial: LegacyInterstitialAdapter
        get() {
            if (LegacyInterstitialAdapterHolder.instance == null) {
                LegacyInterstitialAdapterHolder.instance =
                    LegacyInterstitialAdapter(CoreComponentHolder.coreComponent.context())
            }
            return LegacyInterstitialAdapterHolder.instance!!
        }

    override val rewarded: LegacyRewardedAdapter
        get() {
            if (LegacyRewardedAdapterHolder.instance == null) {
                LegacyRewardedAdapterHolder.instance =
                    LegacyRewardedAdapter(CoreComponentHolder.coreComponent.context())
            }
            return LegacyRewardedAdapterHolder.instance!!
        }

    override val nativeAd: LegacyNativeAdapter
        get() {
            // The banner provider and video adapter have their own holders and are created only
            // when empty. An existing instance is reused when the native adapter is first built.
            if (LegacyNativeAdapterHolder.instance == null) {
                if (NativeBannerProviderHolder.instance == null) {
                    NativeBannerProviderHolder.instance = NativeBannerProvider()
                }
                if (NativeVideoAdapterHolder.instance == null) {
                    NativeVideoAdapterHolder.instance = NativeVideoAdapter(AppLifecycleNotifier_Provider.get())
                }
                LegacyNativeAdapterHolder.instance = LegacyNativeAdapter(
                    NativeBannerProviderHolder.instance!!,
                    NativeVideoAdapterHolder.instance!!,
                    CoreComponentHolder.coreComponent.context()
                )
            }
            return LegacyNativeAdapterHolder.instance!!
        }

    override val preroll: TapsellPreRollAdapter
        get() {
            if (TapsellPreRollAdapterHolder.instance == null) {
                TapsellPreRollAdapterHolder.instance =
                    TapsellPreRollAdapter(CoreComponentHolder.coreComponent.context())
            }
            return TapsellPreRollAdapterHolder.instance!!
        }

    override val banner: BannerProvider
        get() {
            if (BannerProviderHolder.instance == null) {
                BannerProviderHolder.instance =
                    BannerProvider(CoreComponentHolder.coreComponent.context())
            }
            return BannerProviderHolder.instance!!
        }
}
