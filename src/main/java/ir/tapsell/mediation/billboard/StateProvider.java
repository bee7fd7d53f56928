package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class StateProvider implements Provider<OnboardAdFactory> {
    /**
     * Static slot for the shared OnboardAdFactory; it stays null until assigned.
     */
    public static OnboardAdFactory instance;
}
