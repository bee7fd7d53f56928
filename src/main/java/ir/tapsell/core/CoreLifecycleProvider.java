package ir.tapsell.core;

import ir.tapsell.core.internal.CoreLifecycle;

/**
 * Hands out the shared CoreLifecycle, built on first use.
 */
public final class CoreLifecycleProvider {
    public static CoreLifecycle coreLifecycle;

    public static CoreLifecycle get() {
        if (coreLifecycle == null) {
            coreLifecycle = new CoreLifecycle();
        }
        return coreLifecycle;
    }
}
