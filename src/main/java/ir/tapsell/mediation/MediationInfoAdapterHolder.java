package ir.tapsell.mediation;

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter;

/**
 * Hands out the shared MediationInfoAdapter, built on first use.
 */
public final class MediationInfoAdapterHolder {
    public static MediationInfoAdapter instance;

    public static MediationInfoAdapter get() {
        if (instance == null) {
            instance = new MediationInfoAdapter();
        }
        return instance;
    }
}
