package ir.tapsell.core;

import ir.tapsell.core.utils.DeviceInfoHelper;

/**
 * Hands out the shared DeviceInfoHelper, built on first use.
 */
public final class DeviceInfoHelperProvider {
    public static DeviceInfoHelper deviceInfoHelper;

    public static DeviceInfoHelper get() {
        if (deviceInfoHelper == null) {
            deviceInfoHelper = new DeviceInfoHelper(ContextProvider.get());
        }
        return deviceInfoHelper;
    }
}
