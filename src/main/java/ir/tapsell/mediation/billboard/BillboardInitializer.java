/*
 * Builds the AdapterRegistry for this ad network by mapping five ad types to adapters. The
 * rewarded, interstitial, banner and native adapters come from getComponent(), while the APP_OPEN
 * adapter is built here.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;

public final class BillboardInitializer extends AbstractBillboardInitializer {

    @Override
    public AdapterRegistry createAdapterRegistry() {
        return AdapterRegistry.Companion.for_(getAdNetwork())
                .withType(AdType.REWARDED, getComponent().provideRewardedAdapter())
                .withType(AdType.INTERSTITIAL, getComponent().provideInterstitialAdapter())
                .withType(AdType.APP_OPEN, new BillboardAppOpenAdapter(AdLoadCourierProvider.provide(), ShowCourierProvider.INSTANCE.get(), AdStateListenerRegistrarProvider.get()))
                .withType(AdType.BANNER, getComponent().provideBannerAdapter())
                .withType(AdType.NATIVE, getComponent().provideNativeAdShowRegistry());
    }
}
