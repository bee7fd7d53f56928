package ir.tapsell.core;

import android.content.Context;

import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static context field stays null until something assigns it.
 */
public final class ContextProvider implements Provider<Context> {
    public static Context context;
}
