/*
 * Builds this ad network's adapter registry by pairing each ad type with the matching adapter
 * taken from the component.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;

public final class LegacyInitializer extends AbstractLegacyInitializer {
    @Override
    public AdapterRegistry createAdapterRegistry() {
        // Each withType call is chained onto the previous result, so the returned registry holds
        // the rewarded, interstitial, banner, native and pre-roll adapters.
        return AdapterRegistry.Companion.for_(getAdNetwork())
                .withType(AdType.REWARDED, getComponent().rewarded())
                .withType(AdType.INTERSTITIAL, getComponent().interstitial())
                .withType(AdType.BANNER, getComponent().banner())
                .withType(AdType.NATIVE, getComponent().nativeAd())
                .withType(AdType.PRE_ROLL, getComponent().preroll());
    }
}
