package ir.tapsell.core;

/**
 * The static field is null until assigned; readers must run after that.
 */
public final class NetworkInterceptorsHolder {
    public static NetworkInterceptors networkInterceptors;
}
