/*
 * Builds the rewarded adapter from the core context once, on the first get, then keeps returning
 * it.
 */
package ir.tapsell.mediation.adapter.legacy;

public final class LegacyRewardedAdapterProvider {
    public static LegacyRewardedAdapter instance;

    public static LegacyRewardedAdapter get() {
        if (instance == null) {
            instance = new LegacyRewardedAdapter(CoreComponentHolder.instance.context());
        }
        return instance;
    }
}
