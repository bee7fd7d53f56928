// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): events of a full-screen show.
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onError(String message) {
    }

    public void onOpened() {
    }

    public void onAdClicked() {
    }

    public void onRewarded(boolean completed) {
    }

    public void onClosed() {
    }
}
