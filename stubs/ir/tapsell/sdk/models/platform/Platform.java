// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): the app's developer platform
// (sent to the server).
package ir.tapsell.sdk.models.platform;

public final class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
