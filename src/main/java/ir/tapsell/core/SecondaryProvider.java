package ir.tapsell.core;

import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static userIdStore field stays null until something assigns it.
 */
public final class SecondaryProvider implements Provider<UserIdStore> {
    public static UserIdStore userIdStore;
}
