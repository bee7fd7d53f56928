package ir.tapsell.core;

import ir.tapsell.core.moshi.TapsellMoshi;
import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static tapsellMoshi field stays null until something assigns it.
 */
public final class TapsellMoshiProvider implements Provider<TapsellMoshi> {
    public static TapsellMoshi tapsellMoshi;
}
