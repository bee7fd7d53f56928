package ir.tapsell.mediation;

/**
 * Hands out the shared MediationReportProvider, built on first use over the mediator's proxy
 * selector.
 */
public final class MediationReportProviderHolder {
    public static MediationReportProvider instance;

    public static MediationReportProvider get() {
        if (instance == null) {
            instance = new MediationReportProvider(
                    ComponentHolder.sentryComponent.sentry(),
                    ReportReporterProvider.Companion.get(),
                    MediatorComponentLocator.findComponent("Unable to build the mediation report provider.").proxyManager());
        }
        return instance;
    }
}
