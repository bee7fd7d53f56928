package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.utils.common.di.Provider;
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPrerollAdapter;

public final class PrerollAdaptationProvider implements Provider<LegacyPrerollAdapter> {
    public static LegacyPrerollAdapter instance;

    @Override
    public LegacyPrerollAdapter get() {
        // Lazily created once; the public static field is returned while it stays non-null.
        if (instance == null) {
            instance = new LegacyPrerollAdapter();
        }
        return instance;
    }
}
