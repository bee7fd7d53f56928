package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.utils.common.di.Provider;
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeVideoAdapter;

public final class NativeVideoAdapterProvider implements Provider<NativeVideoAdapter> {

    public static NativeVideoAdapter instance;

    @Override
    public NativeVideoAdapter get() {
        // Built on first request; every later call returns the stored NativeVideoAdapter.
        if (instance == null) {
            instance = new NativeVideoAdapter();
        }
        return instance;
    }
}
