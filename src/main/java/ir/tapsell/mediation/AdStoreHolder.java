/*
 * Provider handing out the static WaterfallGroupB; get returns null until it is assigned.
 */
package ir.tapsell.mediation;

import ir.tapsell.core.utils.common.di.Provider;

public final class AdStoreHolder implements Provider<WaterfallGroupB> {
    public static WaterfallGroupB instance;

    @Override
    public WaterfallGroupB get() {
        return instance;
    }
}
