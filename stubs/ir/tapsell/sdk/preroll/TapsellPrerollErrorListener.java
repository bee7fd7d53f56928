// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): pre-roll errors.
package ir.tapsell.sdk.preroll;

public interface TapsellPrerollErrorListener {
    void onError(String message);
}
