/*
 * Periodic task options: subclasses supply the repeat interval and flex time, and the KEEP default
 * leaves already enqueued work with the same name untouched.
 */
package ir.tapsell.core.internal.task;

import ir.tapsell.core.utils.common.Time;

import androidx.work.ExistingPeriodicWorkPolicy;

public abstract class PeriodicTaskOptions extends TaskOptions {
    public ExistingPeriodicWorkPolicy existingWorkPolicy() {
        return ExistingPeriodicWorkPolicy.KEEP;
    }

    public abstract Time flexibilityTime();

    public abstract Time repeatInterval();
}
