/*
 * Builds one GoogleServicesHelper on the first get call, so that first call may also create the
 * shared context and the ApplicationInfoHelper it passes along.
 */
package ir.tapsell.core;

import ir.tapsell.core.utils.GoogleServicesHelper;

/**
 * Hands out the shared GoogleServicesHelper, built on first use.
 */
public final class GoogleServicesHelperProvider {
    public static GoogleServicesHelper googleServicesHelper;

    public static GoogleServicesHelper get() {
        if (googleServicesHelper == null) {
            googleServicesHelper = new GoogleServicesHelper(ContextProvider.get(), ApplicationInfoHelperProvider.get());
        }
        return googleServicesHelper;
    }
}
