package ir.tapsell.core;

import ir.tapsell.core.utils.DeviceIdHelper;
import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static deviceIdHelper field stays null until something assigns it.
 */
public final class DeviceIdHelperProvider implements Provider<DeviceIdHelper> {
    public static DeviceIdHelper deviceIdHelper;
}
