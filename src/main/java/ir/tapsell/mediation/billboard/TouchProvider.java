package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class TouchProvider implements Provider<AdLayoutState> {

    /**
     * Static slot for the shared AdLayoutState; it stays null until assigned.
     */
    public static AdLayoutState instance;

}
