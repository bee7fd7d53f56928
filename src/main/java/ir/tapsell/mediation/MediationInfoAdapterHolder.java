package ir.tapsell.mediation;

import ir.tapsell.core.utils.common.di.Provider;
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter;

/**
 * One shared instance in a public static field, null until something assigns it.
 */
public final class MediationInfoAdapterHolder implements Provider<MediationInfoAdapter> {
    public static MediationInfoAdapter instance;
}
