package ir.tapsell.mediation.billboard;

public final class OnboardAdsManagerProvider {
    /**
     * Static slot for the shared OnboardAdsManager, built on the first get().
     */
    public static OnboardAdsManager instance;

    public static OnboardAdsManager get() {
        if (instance == null) {
            instance = new OnboardAdsManager(CoreComponentHolder.instance.context(), BillboardEventBusProvider.get(), AdRendererRegistryProvider.get());
        }
        return instance;
    }
}
