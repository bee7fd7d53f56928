package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class EventProvider implements Provider<NativeAdResolver> {
    /**
     * Static slot for the shared NativeAdResolver; it stays null until assigned.
     */
    public static NativeAdResolver instance;

}
