package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class ReportProvider implements Provider<ReportRepository> {
    /**
     * Static slot for the shared ReportRepository; it stays null until assigned.
     */
    public static ReportRepository instance;


}
