package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;
import ir.tapsell.mediation.billboard.ad.load.AdLoader;

public final class AdLoaderProvider implements Provider<AdLoader> {
    /**
     * Static slot for the shared AdLoader; it stays null until assigned.
     */
    public static AdLoader instance;
}
