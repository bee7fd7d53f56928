package ir.tapsell.sentry

import ir.tapsell.core.internal.task.TaskScheduler

/**
 * What SentryReportScheduleAction needs: the config and the scheduler.
 */
internal class SentryReportScheduleDeps(
    val properties: SentryConfig,
    val taskScheduler: TaskScheduler,
)
