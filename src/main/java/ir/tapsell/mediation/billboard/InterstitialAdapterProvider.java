package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class InterstitialAdapterProvider implements Provider<InterstitialAdapter> {
    /**
     * Static slot for the shared InterstitialAdapter; it stays null until assigned.
     */
    public static InterstitialAdapter instance;
}
