/*
 * Task options for one-time work, which default to WorkManager's APPEND policy for existing work.
 */
package ir.tapsell.core.internal.task;

import androidx.work.ExistingWorkPolicy;

public abstract class OneTimeTaskOptions extends TaskOptions {
    public ExistingWorkPolicy existingWorkPolicy() {
        return ExistingWorkPolicy.APPEND;
    }
}
