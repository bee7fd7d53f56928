package ir.tapsell.core;

import ir.tapsell.core.internal.CoreLifecycle;
import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static coreLifecycle field stays null until something assigns it.
 */
public final class CoreLifecycleProvider implements Provider<CoreLifecycle> {
    public static CoreLifecycle coreLifecycle;
}
