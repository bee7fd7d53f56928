package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class PlayerProvider implements Provider<AdCallbackRegistry> {
    /**
     * Static slot for the shared AdCallbackRegistry; it stays null until assigned.
     */
    public static AdCallbackRegistry instance;
}
