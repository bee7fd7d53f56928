/*
 * Runnable adapter that hands a NoArgAction to one of five dispatch routines picked by kind, so
 * the action can be posted through any Runnable-based API. The action is never run directly here;
 * each branch passes it on unchanged.
 */
package ir.landavel.studio.parkking.billing;

import ir.tapsell.core.internal.ExecutorsKt;
import ir.tapsell.core.internal.TapsellExecutor;

import t6.NoArgAction;

public final class ExecutorRunnable implements Runnable {
    public final int kind;
    public final NoArgAction action;

    public ExecutorRunnable(NoArgAction noArgAction, int kind) {
        this.kind = kind;
        this.action = noArgAction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NoArgAction noArgAction = this.action;
        switch (this.kind) {
            case 0:
                // Kind 0 goes through MainThread.invokeBlock; kinds 1, 2 and 3 and the default
                // pass the action to ExecutorsKt and TapsellExecutor routines instead.
                MainThread.invokeBlock(noArgAction);
                return;
            case 1:
                ExecutorsKt.a(noArgAction);
                return;
            case 2:
                ExecutorsKt.c(noArgAction);
                return;
            case 3:
                ExecutorsKt.b(noArgAction);
                return;
            default:
                TapsellExecutor.y(noArgAction);
                return;
        }
    }
}
