package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class ClickProvider implements Provider<OnboardAdsManager> {
    /**
     * Static slot for the shared OnboardAdsManager; it stays null until assigned.
     */
    public static OnboardAdsManager instance;


}
