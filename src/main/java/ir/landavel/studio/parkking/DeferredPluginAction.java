/*
 * Pairs a single target object with a kind so that one of four plugin routines can run later as a
 * NoArgAction. invoke casts the target to the type that kind requires, so a mismatched pair fails
 * only when the action runs, not when it is built.
 */
package ir.landavel.studio.parkking;

import java.util.ArrayList;

import t6.NoArgAction;

public final class DeferredPluginAction implements NoArgAction {
    public final int kind;
    public final Object target;

    public DeferredPluginAction(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override // t6.NoArgAction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 act on back-blocking state (a guard callback or a list of undo
                // actions), kind 2 on a StoreBillingPlugin and any other kind on a TapsellPlugin.
                return TapsellPlugin.BackBlocker.removeBackHandler((TapsellPlugin$BackBlocker$guard$cb$2) this.target);
            case 1:
                return TapsellPlugin.BackBlocker.runUndoActions((ArrayList) this.target);
            case 2:
                return StoreBillingPlugin.runBackendTask((StoreBillingPlugin) this.target);
            default:
                return TapsellPlugin.registerInitListener((TapsellPlugin) this.target);
        }
    }
}
