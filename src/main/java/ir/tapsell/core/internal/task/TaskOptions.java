package ir.tapsell.core.internal.task;

import ir.tapsell.core.utils.common.Time;

import w2.a_2;
import w2.v_2;

import z6.c_2;

public abstract class TaskOptions {
    /**
     * The defaults are null backoff values, a null task id and -1 attempts; subclasses override
     * only what they need.
     */
    public Time backoffDelay() {
        return null;
    }

    public a_2 backoffPolicy() {
        return null;
    }

    public abstract v_2 networkType();

    public abstract c_2 task();

    public String taskId() {
        return null;
    }

    public int maxAttemptsCount() {
        return -1;
    }
}
