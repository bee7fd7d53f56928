// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): the answer to an ad request,
// on the main thread.
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}
