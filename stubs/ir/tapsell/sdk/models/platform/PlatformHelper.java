// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): holds the developer platform.
package ir.tapsell.sdk.models.platform;

public final class PlatformHelper {
    private static final PlatformHelper instance = new PlatformHelper();
    private Platform platform = new Platform("Unknown");

    public static PlatformHelper getInstance() {
        return instance;
    }

    public void setPlatform(String name) {
        platform = new Platform(name);
    }

    public Platform getPlatform() {
        return platform;
    }
}
