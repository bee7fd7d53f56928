package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class ConfigProvider implements Provider<AdRendererRegistry> {
    /**
     * Static slot for the shared AdRendererRegistry; it stays null until assigned.
     */
    public static AdRendererRegistry instance;
}
