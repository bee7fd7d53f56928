package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.utils.common.di.Provider;

public final class LegacyInterstitialAdapterProvider implements Provider<LegacyInterstitialAdapter> {
    public static LegacyInterstitialAdapter instance;

    @Override
    public LegacyInterstitialAdapter get() {
        // Built on first request, then the same stored instance is returned each time.
        if (instance == null) {
            instance = new LegacyInterstitialAdapter();
        }
        return instance;
    }
}
