package ir.tapsell.mediation;

import ir.tapsell.core.utils.common.di.Provider;

/**
 * One shared instance in a public static field, null until something assigns it.
 */
public final class NativeAdViewManagerHolder implements Provider<ir.tapsell.mediation.ad.views.ntv.NativeAdViewManager> {
    public static ir.tapsell.mediation.ad.views.ntv.NativeAdViewManager instance;
}
