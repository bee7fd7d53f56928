/*
 * Receives system back-invoked events and forwards each one to
 * TapsellPlugin.BackBlocker.doNothing, with no other work done here.
 */
package ir.landavel.studio.parkking;

import android.window.OnBackInvokedCallback;

public final class BackInvokedListener implements OnBackInvokedCallback {
    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        TapsellPlugin.BackBlocker.doNothing();
    }
}
