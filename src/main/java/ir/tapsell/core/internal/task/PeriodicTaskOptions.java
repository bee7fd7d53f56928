package ir.tapsell.core.internal.task;

import ir.tapsell.core.utils.common.Time;

import w2.j_2;

public abstract class PeriodicTaskOptions extends TaskOptions {
    public j_2 existingWorkPolicy() {
        return j_2.KEEP;
    }

    /**
     * Subclasses must provide both a flexibility time and a repeat interval.
     */
    public abstract Time flexibilityTime();

    public abstract Time repeatInterval();
}
