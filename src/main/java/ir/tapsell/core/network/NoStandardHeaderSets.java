/*
 * Holds a set of every NoStandardHeaders.Info value, built once when the class loads.
 */
package ir.tapsell.core.network;

import kotlin.collections.ArraysKt;

import java.util.Set;

public final class NoStandardHeaderSets {
    public static final Set<NoStandardHeaders.Info> ALL_INFO = ArraysKt.toSet(NoStandardHeaders.Info.values());
}
