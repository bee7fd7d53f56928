package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.utils.common.di.Provider;
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeAdAdapter;

public final class NativeAdProvider implements Provider<NativeAdAdapter> {
    public static NativeAdAdapter instance;

    @Override
    public NativeAdAdapter get() {
        // Created lazily on the first get; subsequent calls hand back that same object.
        if (instance == null) {
            instance = new NativeAdAdapter();
        }
        return instance;
    }
}
