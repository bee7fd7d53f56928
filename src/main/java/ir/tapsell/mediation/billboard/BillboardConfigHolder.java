package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class BillboardConfigHolder implements Provider<BillboardConfig> {
    /**
     * Static slot for the shared BillboardConfig; it stays null until assigned.
     */
    public static BillboardConfig instance;
}
