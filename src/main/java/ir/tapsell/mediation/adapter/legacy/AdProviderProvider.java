package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.utils.common.di.Provider;

public final class AdProviderProvider implements Provider<LegacyRewardedAdapter> {
    public static LegacyRewardedAdapter instance;

    @Override
    public LegacyRewardedAdapter get() {
        // First call creates the adapter; every later call reuses that instance.
        if (instance == null) {
            instance = new LegacyRewardedAdapter();
        }
        return instance;
    }
}
