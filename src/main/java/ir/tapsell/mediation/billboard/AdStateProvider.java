package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class AdStateProvider implements Provider<AdEntryCleaner> {
    /**
     * Static slot for the shared AdEntryCleaner; it stays null until assigned.
     */
    public static AdEntryCleaner instance;
}
