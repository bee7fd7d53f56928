package ir.tapsell.core;

import ir.tapsell.core.utils.ApplicationInfoHelper;
import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static applicationInfoHelper field stays null until something assigns it.
 */
public final class ApplicationInfoHelperProvider implements Provider<ApplicationInfoHelper> {
    public static ApplicationInfoHelper applicationInfoHelper;
}
