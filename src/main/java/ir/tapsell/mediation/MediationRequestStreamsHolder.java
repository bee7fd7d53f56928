package ir.tapsell.mediation;

/**
 * Hands out the shared RequestStreams over a new MediationRequestTracker, built on first use.
 */
public final class MediationRequestStreamsHolder {
    public static RequestStreams instance;

    public static RequestStreams get() {
        if (instance == null) {
            instance = new RequestStreams(new MediationRequestTracker());
        }
        return instance;
    }
}
