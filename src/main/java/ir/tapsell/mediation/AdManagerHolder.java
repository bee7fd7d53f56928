/*
 * Provider returning the static AdManager, which stays null until assigned.
 */
package ir.tapsell.mediation;

import ir.tapsell.core.utils.common.di.Provider;

public final class AdManagerHolder implements Provider<AdManager> {
    public static AdManager instance;

    public AdManager get() {
        return instance;
    }
}
