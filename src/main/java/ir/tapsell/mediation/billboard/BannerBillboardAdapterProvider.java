package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class BannerBillboardAdapterProvider implements Provider<BannerBillboardAdapter> {
    /**
     * Static slot for the shared BannerBillboardAdapter; it stays null until assigned.
     */
    public static BannerBillboardAdapter instance;


}
