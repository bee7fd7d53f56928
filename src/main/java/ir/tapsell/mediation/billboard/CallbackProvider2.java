package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class CallbackProvider2 implements Provider<NativeAdShowRegistry> {
    /**
     * Static slot for the shared NativeAdShowRegistry; it stays null until assigned.
     */
    public static NativeAdShowRegistry instance;


}
