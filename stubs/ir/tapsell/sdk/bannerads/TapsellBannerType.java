// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): banner sizes (sent to the server).
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50, BANNER_300x250, BANNER_320x100, BANNER_250x250;

    String size() {
        return name().substring("BANNER_".length());
    }
}
