package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class DrawProvider implements Provider<AdDependencies> {

    /**
     * Static slot for the shared AdDependencies; it stays null until assigned.
     */
    public static AdDependencies instance;
}
