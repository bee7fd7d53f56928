/*
 * All three UserConsentHandler constructor arguments are read from ComponentHolder.coreComponent
 * on the first get(); later calls skip that and return the stored instance.
 */
package ir.tapsell.mediation;

/**
 * Hands out the shared UserConsentHandler, built on first use.
 */
public final class UserConsentHandlerHolder {
    public static UserConsentHandler instance;

    public static UserConsentHandler get() {
        if (instance == null) {
            instance = new UserConsentHandler(
                    ComponentHolder.coreComponent.context(),
                    new UserConsentStorage(ComponentHolder.coreComponent.tapsellStorage()),
                    ComponentHolder.coreComponent.applicationInfoHelper());
        }
        return instance;
    }
}
