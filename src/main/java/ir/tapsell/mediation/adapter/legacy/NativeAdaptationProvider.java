/*
 * Builds the native adapter once from the shared banner provider, the shared video adapter and the
 * core context, then reuses it.
 */
package ir.tapsell.mediation.adapter.legacy;

public final class NativeAdaptationProvider {
    public static LegacyNativeAdapter instance;

    public static LegacyNativeAdapter get() {
        if (instance == null) {
            instance = new LegacyNativeAdapter(NativeAdProvider.get(), NativeVideoAdapterProvider.get(),
                    CoreComponentHolder.instance.context());
        }
        return instance;
    }
}
