package ir.tapsell.mediation;

import android.util.Log;

import ir.tapsell.core.internal.TapsellException;
import ir.tapsell.core.internal.TapsellInternals;
import ir.tapsell.mediation.di.MediatorComponent;

public final class MediatorComponentLocator {

    public static final MediatorComponentLocator INSTANCE = new MediatorComponentLocator();

    /**
     * Returns the mediator component, or null after logging message when it cannot be obtained, so
     * callers must handle null.
     */
    public static final MediatorComponent getComponent(MediatorComponentLocator locator, String message) {
        // A null locator throws NullPointerException here, before any lookup.
        locator.getClass();
        MediatorComponent mediatorComponent = TapsellInternals.INSTANCE.getComponent(MediatorComponent.class);
        if (mediatorComponent == null) {
            // The exception is only attached to the log entry and is never thrown.
            Log.e(ir.tapsell.core.LogTag.T_TAPSELL(), message, new TapsellException("Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed."));
            mediatorComponent = null;
        }
        return mediatorComponent;
    }
}
