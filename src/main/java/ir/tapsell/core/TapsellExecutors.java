/*
 * Creates the shared executors once, when the class loads: a single-thread computation executor, a
 * pooled io executor and a UI-thread executor.
 */
package ir.tapsell.core;

import ir.tapsell.core.internal.TapsellExecutor;

public final class TapsellExecutors {
    public static final TapsellExecutor computationExecutor;
    public static final TapsellExecutor ioExecutor;
    public static final UiThreadExecutor miscHelper;

    static {
        // For example, 4 processors give 8 threads, and 6 processors give 12, which the cap below
        // cuts to 8.
        int nThreads = Runtime.getRuntime().availableProcessors() * 2;
        computationExecutor = new TapsellExecutor("computation thread", 1);
        // io pool: twice the processor count, capped at 8 threads
        int ioThreadCount = Integer.min(nThreads, 8);
        ioExecutor = new TapsellExecutor("io thread", ioThreadCount);
        miscHelper = new UiThreadExecutor();
    }
}
