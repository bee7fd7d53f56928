package ir.tapsell.core;

import android.content.Context;

/**
 * Hands out the application context that CoreInitializer keeps in SdkStateHolder.
 */
public final class ContextProvider {
    public static Context context;

    public static Context get() {
        if (context == null) {
            context = SdkStateHolder.instance.getContext();
        }
        return context;
    }
}
