package ir.tapsell.core;

import ir.tapsell.core.utils.DeviceInfoHelper;
import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static deviceInfoHelper field stays null until something assigns it.
 */
public final class DeviceInfoHelperProvider implements Provider<DeviceInfoHelper> {
    public static DeviceInfoHelper deviceInfoHelper;
}
