package ir.tapsell.core.network;

import h6.h_2;

import java.util.Set;

public final class NoStandardHeaderSets {
    /**
     * Built from Info.values(), which is currently SdkVersion, Platform and UserId.
     */
    public static final Set<NoStandardHeaders.Info> ALL_INFO = h_2.S(NoStandardHeaders.Info.values());
}
