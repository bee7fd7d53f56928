package ir.tapsell.core;

/**
 * The static field is null until CoreInitializer assigns it; readers must run after that.
 */
public final class NetworkInterceptorsHolder {
    public static NetworkInterceptors instance;
}
