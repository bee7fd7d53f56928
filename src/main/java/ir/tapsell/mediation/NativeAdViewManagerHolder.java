/*
 * Builds the inflater from the core component's context wrapped in a ContextHolder, so
 * coreComponent must be set before the first get.
 */
package ir.tapsell.mediation;

/**
 * Hands out the shared NativeLayoutInflater, built on first use.
 */
public final class NativeAdViewManagerHolder {
    public static ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater instance;

    public static ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater get() {
        // Later calls return the same inflater until instance is reassigned.
        if (instance == null) {
            instance = new ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater(
                    new ir.tapsell.mediation.ad.views.ntv.ContextHolder(ComponentHolder.coreComponent.context()));
        }
        return instance;
    }
}
