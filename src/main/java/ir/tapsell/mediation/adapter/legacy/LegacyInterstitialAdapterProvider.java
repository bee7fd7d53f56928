/*
 * Creates the interstitial adapter from the core context on the first get and returns that same
 * object afterwards.
 */
package ir.tapsell.mediation.adapter.legacy;

public final class LegacyInterstitialAdapterProvider {
    public static LegacyInterstitialAdapter instance;

    public static LegacyInterstitialAdapter get() {
        if (instance == null) {
            instance = new LegacyInterstitialAdapter(CoreComponentHolder.instance.context());
        }
        return instance;
    }
}
