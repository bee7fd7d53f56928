package ir.tapsell.core;

import ir.tapsell.core.moshi.TapsellMoshi;

/**
 * Hands out the shared TapsellMoshi, built on first use.
 */
public final class TapsellMoshiProvider {
    public static TapsellMoshi tapsellMoshi;

    public static TapsellMoshi get() {
        if (tapsellMoshi == null) {
            tapsellMoshi = new TapsellMoshi();
        }
        return tapsellMoshi;
    }
}
