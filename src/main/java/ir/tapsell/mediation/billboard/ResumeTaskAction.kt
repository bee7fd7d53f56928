package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TimingCoordinator

internal class ResumeTaskAction(private val timing: TimingCoordinator, private val id: String) : () -> Unit {
    override fun invoke() {
        with(timing.stateFullScheduler) {
            pausedTasks
                .remove(id)
                ?.apply {
                    // Cancels any timer still registered under this id, so resuming never leaves
                    // two pending triggers for the same id.
                    scheduledTasks.remove(id)?.also {
                        timer.remove(it.task)
                    }
                    // triggerTime is reset to now with delay set to the remaining time, so a later
                    // pause measures from this resume.
                    val scheduledTask =
                        DelayedTaskScheduler.ScheduledTask(
                            task = task,
                            triggerTime = now(),
                            delay = remainedTime,
                        )
                    scheduledTasks[id] = scheduledTask
                    timer.schedule(
                        delay = remainedTime,
                        trigger = ScheduledTaskDispatcher(scheduler = this@with, id = id),
                    )
                }
        }
    }

}
