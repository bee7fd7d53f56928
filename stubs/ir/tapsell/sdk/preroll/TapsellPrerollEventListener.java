// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): pre-roll open and close.
package ir.tapsell.sdk.preroll;

public interface TapsellPrerollEventListener {
    void onOpened(String adId);

    void onClosed(String adId);
}
