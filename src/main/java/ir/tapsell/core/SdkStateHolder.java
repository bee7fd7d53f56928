package ir.tapsell.core;

/**
 * The static appContextHolder field stays null until something assigns it.
 */
public final class SdkStateHolder {
    public static AppContextHolder appContextHolder;
}
