package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class LifecycleProvider implements Provider<TapsellRewardedAdapter> {
    /**
     * Static slot for the shared TapsellRewardedAdapter; it stays null until assigned.
     */
    public static TapsellRewardedAdapter instance;


}
