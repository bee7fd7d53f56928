package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.billboard.ad.element.ElementNotifiers;

public final class ElementNotifiersProvider {
    /**
     * Static slot for the shared ElementNotifiers, built on the first get().
     */
    public static ElementNotifiers instance;

    public static ElementNotifiers get() {
        if (instance == null) {
            instance = new ElementNotifiers(ElementStateManagerProvider.get(), BillboardEventBusProvider.get());
        }
        return instance;
    }
}
