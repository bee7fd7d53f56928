/*
 * Lazily builds one LegacyBannerAdapter from the core component's context and returns that object
 * on later calls; CoreComponentHolder.instance must be set before the first get.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter;

public final class BannerAdaptationProvider {
    public static LegacyBannerAdapter instance;

    public static LegacyBannerAdapter get() {
        if (instance == null) {
            instance = new LegacyBannerAdapter(CoreComponentHolder.instance.context());
        }
        return instance;
    }
}
