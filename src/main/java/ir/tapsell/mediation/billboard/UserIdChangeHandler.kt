/*
 * When the user id provider reports a changed user id, schedules a one-time billboard config
 * fetch. If the id has not changed, nothing is scheduled.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask

internal class UserIdChangeHandler(
    private val configProvider: BillboardConfigProvider
) : () -> Unit {
    override fun invoke() {
        with(configProvider) {
            if (userIProvider.isUserIdChanged()) {
                taskScheduler.scheduleTask(
                    BillboardConfigFetchTask.ConfigFetchOneTimeOptions
                )
            }
        }
    }
}
