package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class ElementDrawerProvider implements Provider<ElementDrawer> {
    /**
     * Static slot for the shared ElementDrawer; it stays null until assigned.
     */
    public static ElementDrawer instance;

}
