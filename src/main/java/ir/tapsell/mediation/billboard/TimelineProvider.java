package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class TimelineProvider implements Provider<AdEventRelays> {

    /**
     * Static slot for the shared AdEventRelays; it stays null until assigned.
     */
    public static AdEventRelays instance;



}
