package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class VideoProvider implements Provider<AdActionRelays> {
    /**
     * Static slot for the shared AdActionRelays; it stays null until assigned.
     */
    public static AdActionRelays instance;
}
