/*
 * get() builds the courier from four other providers the first time it finds the public field
 * null, then returns that same object until the field is changed.
 */
package ir.tapsell.core;

/**
 * Hands out the shared NetworkCourier, built on first use.
 */
public final class NetworkCourierProvider {
    public static NetworkCourier userIdApiHolder;

    public static NetworkCourier get() {
        if (userIdApiHolder == null) {
            userIdApiHolder = new NetworkCourier(DeviceInfoModelProviderFactory.INSTANCE.get(), CoreConfigProvider.INSTANCE.get(), TapsellMoshiProvider.get(), ServiceGeneratorProvider.get());
        }
        return userIdApiHolder;
    }
}
