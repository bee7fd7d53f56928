package ir.tapsell.mediation;


/**
 * One shared instance in a public static field, null until something assigns it.
 */
public final class AdStoreHolder implements Provider<WaterfallGroupB> {
    public static WaterfallGroupB instance;
}
