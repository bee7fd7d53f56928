/*
 * Provider exposing the static TimeProvider field; get returns it even when null.
 */
package ir.tapsell.mediation;

import ir.tapsell.core.utils.common.di.Provider;

public final class TimeSyncHolder implements Provider<TimeProvider> {
    public static TimeProvider instance;

    public TimeProvider get() {
        return instance;
    }
}
