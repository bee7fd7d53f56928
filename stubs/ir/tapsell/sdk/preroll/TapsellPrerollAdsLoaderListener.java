// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): hands over a pre-roll's ads loader.
package ir.tapsell.sdk.preroll;

import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

public interface TapsellPrerollAdsLoaderListener {
    void onAdsLoaderCreated(ImaAdsLoader adsLoader);
}
