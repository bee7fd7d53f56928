/*
 * Creates one NativeVideoAdapter on the first get, giving it the app lifecycle notifier from its
 * provider, and returns that same object on every later call.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeVideoAdapter;
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider;

public final class NativeVideoAdapterProvider {

    public static NativeVideoAdapter instance;

    public static NativeVideoAdapter get() {
        if (instance == null) {
            instance = new NativeVideoAdapter(AppLifecycleNotifier_Provider.INSTANCE.get());
        }
        return instance;
    }
}
