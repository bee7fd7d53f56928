/*
 * What the Sentry module registers for other modules: its shared Sentry and its reporter.
 */
package ir.tapsell.sentry.di

import ir.tapsell.core.internal.init.TapsellModuleComponent
import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.SentryReporter

internal interface SentryComponent : TapsellModuleComponent {
    fun sentry(): Sentry

    fun reportHandler(): SentryReporter
}
