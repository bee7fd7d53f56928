// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): events of a shown native video.
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdShowListener {
    void onAdClicked();

    void onAdFinished(String adId);
}
