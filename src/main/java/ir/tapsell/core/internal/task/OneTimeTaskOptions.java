package ir.tapsell.core.internal.task;

import w2.k_2;

public abstract class OneTimeTaskOptions extends TaskOptions {
    /**
     * Defaults to APPEND; the periodic options default to KEEP instead.
     */
    public k_2 existingWorkPolicy() {
        return k_2.APPEND;
    }
}
