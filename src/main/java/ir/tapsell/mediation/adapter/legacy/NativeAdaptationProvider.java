package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.utils.common.di.Provider;

public final class NativeAdaptationProvider implements Provider<LegacyNativeAdapter> {
    public static LegacyNativeAdapter instance;

    @Override
    public LegacyNativeAdapter get() {
        // First call builds the adapter; afterwards the stored instance is returned.
        if (instance == null) {
            instance = new LegacyNativeAdapter();
        }
        return instance;
    }
}
