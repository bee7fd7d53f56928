// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): events of a shown native banner.
package ir.tapsell.sdk.nativeads;

public interface NativeAdShowListener {
    void onAdClicked();

    void onShowFailure(Exception exception);
}
