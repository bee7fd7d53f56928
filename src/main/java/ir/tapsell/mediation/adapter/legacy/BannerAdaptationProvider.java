package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.utils.common.di.Provider;
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter;

public final class BannerAdaptationProvider implements Provider<LegacyBannerAdapter> {
    public static LegacyBannerAdapter instance;

    @Override
    public LegacyBannerAdapter get() {
        // Created on the first call; later calls return the same object held in instance.
        if (instance == null) {
            instance = new LegacyBannerAdapter();
        }
        return instance;
    }
}
