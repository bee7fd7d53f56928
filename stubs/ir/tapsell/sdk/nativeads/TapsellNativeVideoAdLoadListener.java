// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): the answer to a native video request.
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdLoadListener {
    void onError(String message);

    void onNoAdAvailable();

    void onNoNetwork();

    void onRequestFilled(TapsellNativeVideoAd ad);
}
