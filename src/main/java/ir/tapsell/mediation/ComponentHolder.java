/*
 * Static slots for the core, clock and Sentry components; lazy holders here read core and Sentry,
 * so set these before their first get.
 */
package ir.tapsell.mediation;

import ir.tapsell.clock.di.ClockComponent;
import ir.tapsell.core.di.CoreComponent;
import ir.tapsell.sentry.di.SentryComponent;

public final class ComponentHolder {
    public static CoreComponent coreComponent;
    public static ClockComponent clockComponent;
    public static SentryComponent sentryComponent;
}
