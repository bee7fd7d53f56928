package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class ScreenProvider implements Provider<AdLoadComponents> {
    /**
     * Static slot for the shared AdLoadComponents; it stays null until assigned.
     */
    public static AdLoadComponents instance;

}
