package ir.tapsell.mediation;


/**
 * One shared instance in a public static field, null until something assigns it.
 */
public final class SessionStoreHolder implements Provider<SessionStore> {
    public static SessionStore instance;
}
