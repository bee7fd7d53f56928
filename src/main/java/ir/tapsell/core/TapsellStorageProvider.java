package ir.tapsell.core;

import ir.tapsell.core.internal.TapsellStorage;
import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static tapsellStorage field stays null until something assigns it.
 */
public final class TapsellStorageProvider implements Provider<TapsellStorage> {
    public static TapsellStorage tapsellStorage;
}
