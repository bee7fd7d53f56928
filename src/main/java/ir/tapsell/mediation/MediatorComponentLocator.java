/*
 * Looks up the mediator component through TapsellInternals and returns it. When none is
 * registered, it logs the caller's message under the core Tapsell tag with a new TapsellException,
 * whose stack trace shows where the lookup failed, and returns null.
 */
package ir.tapsell.mediation;

import android.util.Log;

import ir.tapsell.core.internal.TapsellException;
import ir.tapsell.core.internal.TapsellInternals;
import ir.tapsell.mediation.di.MediatorComponent;

public final class MediatorComponentLocator {

    public static final MediatorComponentLocator INSTANCE = new MediatorComponentLocator();

    public static final MediatorComponent findComponent(String message) {
        MediatorComponent mediatorComponent = TapsellInternals.INSTANCE.getComponent(MediatorComponent.class);
        if (mediatorComponent == null) {
            Log.e(ir.tapsell.core.LogTag.T_TAPSELL.getName(), message, new TapsellException("Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed."));
            mediatorComponent = null;
        }
        return mediatorComponent;
    }
}
