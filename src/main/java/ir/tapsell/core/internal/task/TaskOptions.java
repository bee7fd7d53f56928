/*
 * Base options for scheduling a WorkManager worker: subclasses must give the worker class and the
 * network type it needs.
 */
package ir.tapsell.core.internal.task;

import ir.tapsell.core.utils.common.Time;

import androidx.work.BackoffPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;

import kotlin.reflect.KClass;

public abstract class TaskOptions {
    /**
     * These defaults return null, leaving backoff delay, backoff policy and task id unset unless a
     * subclass overrides them.
     */
    public Time backoffDelay() {
        return null;
    }

    public BackoffPolicy backoffPolicy() {
        return null;
    }

    public abstract NetworkType networkType();

    public abstract KClass<? extends ListenableWorker> task();

    public String taskId() {
        return null;
    }

    public int maxAttemptsCount() {
        return -1;
    }
}
