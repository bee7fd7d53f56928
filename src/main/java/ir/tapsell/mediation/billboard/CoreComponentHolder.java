/*
 * Static slot for the CoreComponent. Providers call context(), tapsellStorage() or tapsellMoshi()
 * on it, so it must be set before they run.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.core.di.CoreComponent;

public final class CoreComponentHolder {
    public static CoreComponent instance;
}
