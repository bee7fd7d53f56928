package ir.tapsell.core;

/**
 * The static instance field stays null until CoreInitializer assigns it.
 */
public final class SdkStateHolder {
    public static AppContextHolder instance;
}
