package ir.tapsell.core;

import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static userIdApiHolder field stays null until something assigns it.
 */
public final class TertiaryAltProvider implements Provider<UserIdApiHolder> {
    public static UserIdApiHolder userIdApiHolder;
}
