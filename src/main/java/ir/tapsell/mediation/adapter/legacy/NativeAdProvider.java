/*
 * Holds one NativeBannerProvider, created with no arguments on the first get;
 * NativeAdaptationProvider passes it into the native adapter.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerProvider;

public final class NativeAdProvider {
    public static NativeBannerProvider instance;

    public static NativeBannerProvider get() {
        if (instance == null) {
            instance = new NativeBannerProvider();
        }
        return instance;
    }
}
