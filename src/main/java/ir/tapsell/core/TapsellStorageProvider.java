package ir.tapsell.core;

import ir.tapsell.core.internal.TapsellStorage;

/**
 * Hands out the shared TapsellStorage, built on first use.
 */
public final class TapsellStorageProvider {
    public static TapsellStorage tapsellStorage;

    public static TapsellStorage get() {
        if (tapsellStorage == null) {
            tapsellStorage = new TapsellStorage(ContextProvider.get(), TapsellMoshiProvider.get());
        }
        return tapsellStorage;
    }
}
