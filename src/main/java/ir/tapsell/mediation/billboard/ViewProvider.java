package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class ViewProvider implements Provider<AdUpdateRelays> {

    /**
     * Static slot for the shared AdUpdateRelays; it stays null until assigned.
     */
    public static AdUpdateRelays instance;

}
