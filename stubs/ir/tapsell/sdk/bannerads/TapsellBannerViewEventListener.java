// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): events of a banner view.
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onAdClicked();

    void onError(String message);

    void onHideBannerView();

    void onNoAdAvailable();

    void onNoNetwork();

    void onRequestFilled();
}
