/*
 * Provider that returns the static SessionStore as is, null until assigned.
 */
package ir.tapsell.mediation;

import ir.tapsell.core.utils.common.di.Provider;

public final class SessionStoreHolder implements Provider<SessionStore> {
    public static SessionStore instance;

    public SessionStore get() {
        return instance;
    }
}
