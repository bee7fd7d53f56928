/*
 * Builds one ApplicationInfoHelper from the context that ContextProvider returns, on the first get
 * call, and keeps it in a public static field that later calls reuse.
 */
package ir.tapsell.core;

import ir.tapsell.core.utils.ApplicationInfoHelper;

/**
 * Hands out the shared ApplicationInfoHelper, built on first use.
 */
public final class ApplicationInfoHelperProvider {
    public static ApplicationInfoHelper applicationInfoHelper;

    public static ApplicationInfoHelper get() {
        if (applicationInfoHelper == null) {
            applicationInfoHelper = new ApplicationInfoHelper(ContextProvider.get());
        }
        return applicationInfoHelper;
    }
}
