/*
 * Component exposing one adapter for each of the interstitial, native, rewarded, pre-roll and
 * banner ad types; LegacyInitializer reads each one to fill the adapter registry.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter;
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.TapsellPreRollAdapter;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

public interface LegacyAdapterComponent extends AdapterComponent {
    LegacyInterstitialAdapter interstitial();

    LegacyNativeAdapter nativeAd();

    LegacyRewardedAdapter rewarded();

    TapsellPreRollAdapter preroll();

    LegacyBannerAdapter banner();
}
