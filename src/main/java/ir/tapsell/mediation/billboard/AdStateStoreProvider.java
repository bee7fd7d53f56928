package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class AdStateStoreProvider implements Provider<AdStateStore> {
    /**
     * Static slot for the shared AdStateStore; it stays null until assigned.
     */
    public static AdStateStore instance;

}
