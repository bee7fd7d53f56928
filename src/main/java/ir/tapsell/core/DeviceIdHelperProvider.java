package ir.tapsell.core;

import ir.tapsell.core.utils.DeviceIdHelper;

/**
 * Hands out the shared DeviceIdHelper, built on first use.
 */
public final class DeviceIdHelperProvider {
    public static DeviceIdHelper deviceIdHelper;

    public static DeviceIdHelper get() {
        if (deviceIdHelper == null) {
            deviceIdHelper = new DeviceIdHelper(ContextProvider.get());
        }
        return deviceIdHelper;
    }
}
