/*
 * Brings up the Sentry module in two steps. preInitialize takes the core component from the
 * registry, or throws ComponentNotAvailableException, then builds and registers the Sentry
 * component. postInitialize adds the log handler that reports errors and schedules the periodic
 * report from the config.
 */
package ir.tapsell.sentry

import android.content.Context
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.internal.init.TapsellComponentInitializer
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.sentry.di.SentryComponent

/**
 * preInitialize needs Core and must run before postInitialize.
 */
internal class SentryInitializer : TapsellComponentInitializer() {
    /**
     * Assigned in preInitialize; reading it in postInitialize before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sentryComponent: SentryComponentImpl

    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        // Must be set before anything else, since SentryConfigHolder and
        // SentryNetworkCourierHolder read it later.
        CoreComponentHolder.coreComponent =
            TapsellInternals.getComponent(CoreComponent::class.java)
                ?: throw ComponentNotAvailableException("Core")
        sentryComponent = SentryComponentImpl()
        TapsellInternals.registerComponent(
            TapsellInternals.SENTRY,
            SentryComponent::class.java,
            sentryComponent
        )
    }

    override fun postInitialize(context: Context) {
        Tlog.addHandler(SentryLogHandler(sentryComponent.reportHandler(), sentryComponent.sentry()))
        // The periodic report follows the config: scheduled now, and again whenever it changes.
        val scheduleAction = SentryReportScheduleAction(
            SentryReportScheduleDeps(
                SentryConfigHolder.get(),
                CoreComponentHolder.coreComponent.taskScheduler()
            )
        )
        scheduleAction()
        SentryConfigHolder.get().preferences.onConfigUpdate(scheduleAction)
    }
}
