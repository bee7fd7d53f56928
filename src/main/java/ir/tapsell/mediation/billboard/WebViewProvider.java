package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class WebViewProvider implements Provider<BillboardMapper> {
    /**
     * Static slot for the shared BillboardMapper; it stays null until assigned.
     */
    public static BillboardMapper instance;


}
