package ir.tapsell.mediation;

/**
 * Hands out the shared AdRequestDebouncer, built on first use.
 */
public final class AdRequestDebouncerHolder {
    public static AdRequestDebouncer instance;

    public static AdRequestDebouncer get() {
        if (instance == null) {
            instance = new AdRequestDebouncer(RequestHandlerProvider.Companion.get(), ComponentHolder.coreComponent.tapsellConfig());
        }
        return instance;
    }
}
