package ir.tapsell.core;

import ir.tapsell.core.utils.GoogleServicesHelper;
import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static googleServicesHelper field stays null until something assigns it.
 */
public final class GoogleServicesHelperProvider implements Provider<GoogleServicesHelper> {
    public static GoogleServicesHelper googleServicesHelper;
}
