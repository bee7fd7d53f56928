package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;
import ir.tapsell.mediation.billboard.ad.element.ElementHub;

public final class ElementProvider implements Provider<ElementHub> {
    /**
     * Static slot for the shared ElementHub; it stays null until assigned.
     */
    public static ElementHub instance;

}
