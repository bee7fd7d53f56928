package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class TrackerProvider implements Provider<AdElementRegistry> {
    /**
     * Static slot for the shared AdElementRegistry; it stays null until assigned.
     */
    public static AdElementRegistry instance;

}
