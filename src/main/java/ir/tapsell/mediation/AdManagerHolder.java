package ir.tapsell.mediation;


/**
 * One shared instance in a public static field, null until something assigns it.
 */
public final class AdManagerHolder implements Provider<AdManager> {
    public static AdManager instance;
}
