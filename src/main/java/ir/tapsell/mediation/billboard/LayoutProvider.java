package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class LayoutProvider implements Provider<ElementStateManager> {
    /**
     * Static slot for the shared ElementStateManager; it stays null until assigned.
     */
    public static ElementStateManager instance;

}
