/*
 * Wraps one of two deferred TapsellPlugin.BackBlocker undo calls as a no-argument action, chosen
 * by kind only when invoke runs. The untyped fields are cast at that moment, so their types must
 * match the kind given at construction.
 */
package ir.landavel.studio.parkking;

import android.app.Activity;
import android.view.Window;

import t6.NoArgAction;

public final class BackBlockerTask implements NoArgAction {
    public final int kind;
    public final Object first;
    public final Object second;

    public BackBlockerTask(Object obj, int i2, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    @Override // t6.NoArgAction
    public final Object invoke() {
        // Kind 0 expects a Window and the Window.Callback to put back on it; any other kind
        // expects an Activity and the BackInvokedListener to unregister from it.
        switch (this.kind) {
            case 0:
                return TapsellPlugin.BackBlocker.restoreCallback((Window) this.first, (Window.Callback) this.second);
            default:
                return TapsellPlugin.BackBlocker.unregisterBackCallback((Activity) this.first, (BackInvokedListener) this.second);
        }
    }
}
