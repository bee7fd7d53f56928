/*
 * Runs a Runnable for one ad at a time set by a TriggerTime. Exact triggers are scheduled at once.
 * Video-relative triggers wait for the tagged video's view and a playback position, and
 * element-relative triggers wait for an appear, disappear or click event on the ad's relay. Each
 * delayed path ends in scheduleDelayed, which gives the task to stateFullScheduler under the
 * trigger's id and then stores callbacks under adId that carry this scheduler and the same id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.AdElementRegistry
import ir.tapsell.mediation.billboard.BillboardEventBus
import ir.tapsell.mediation.billboard.CancelTimer
import ir.tapsell.mediation.billboard.ClearTimer
import ir.tapsell.mediation.billboard.DelayedTaskScheduler
import ir.tapsell.mediation.billboard.DeleteTimer
import ir.tapsell.mediation.billboard.DispatchPlaybackPositionLambda
import ir.tapsell.mediation.billboard.ElementStateManager
import ir.tapsell.mediation.billboard.MatchingIdAction
import ir.tapsell.mediation.billboard.PauseTimer
import ir.tapsell.mediation.billboard.RestartTimer
import ir.tapsell.mediation.billboard.ResumeTimer
import ir.tapsell.mediation.billboard.StopTimer
import ir.tapsell.mediation.billboard.SuspendTimer
import ir.tapsell.mediation.billboard.TagMatchCallback
import ir.tapsell.mediation.billboard.TagMatchFlowAction
import ir.tapsell.mediation.billboard.TagMatchListener
import ir.tapsell.mediation.billboard.TagMatchShowAction
import ir.tapsell.mediation.billboard.TagMatchTimingAction
import ir.tapsell.mediation.billboard.add
import ir.tapsell.core.utils.common.rx.BehaviorRelay

class TriggerTimeScheduler(
    private val adStateNotifier: BillboardEventBus,
    private val elementStateNotifier: ElementStateManager,
    private val videoPlaybackNotifier: AdElementRegistry,
    internal val stateFullScheduler: DelayedTaskScheduler,
) {
    fun schedule(
        triggerTime: TriggerTime,
        adId: String,
        base: Base,
        todo: Runnable,
    ) {
        when (triggerTime) {
            is TriggerTime.Exact    -> scheduleDelayed(triggerTime.id, base, adId, triggerTime.delay, todo)
            is TriggerTime.VideoRelative -> {
                // The video is picked by tag from those registered for the ad; if the ad has no
                // videos or none has videoTag, the chain stops and nothing is scheduled.
                videoPlaybackNotifier.videosByAdId[adId]
                    ?.find { it.tag == triggerTime.videoTag }
                    ?.let { video ->
                        video.viewCreated
                            .wait(
                                DispatchPlaybackPositionLambda(triggerTime.position, video) {
                                    // Only the end of playback starts a delay; other positions run right away
                                    if (triggerTime.position is TriggerTime.VideoRelative.PlaybackPosition.Complete) {
                                        // This delay comes from the playback position, not from
                                        // triggerTime, while the id and base stay those of the
                                        // trigger.
                                        scheduleDelayed(triggerTime.id, base, adId, triggerTime.position.delay, todo)
                                    } else
                                        todo.run()
                                }
                            )
                    }
            }
            is TriggerTime.ElementRelative    -> {
                // Each state reads its own per-ad relay map, and getOrPut creates an empty
                // BehaviorRelay for an ad that has none yet, so the handler is attached before
                // that ad's first event.
                when (triggerTime.state) {
                    TriggerTime.ElementRelative.State.APPEAR    ->
                        elementStateNotifier.appearedSubjects.getOrPut(adId) { BehaviorRelay() }
                            .justDo(onNext = TagMatchShowAction(triggerTime.elementTag) {
                                scheduleDelayed(triggerTime.id, base, adId, triggerTime.delay, todo)
                            })
                    TriggerTime.ElementRelative.State.DISAPPEAR ->
                        elementStateNotifier.disappearedSubjects.getOrPut(adId) { BehaviorRelay() }
                            .justDo(onNext = TagMatchFlowAction(triggerTime.elementTag) {
                                scheduleDelayed(triggerTime.id, base, adId, triggerTime.delay, todo)
                            })
                    // All three states share the trigger's delay, id and base; only the relay and
                    // the tag-matching action differ.
                    TriggerTime.ElementRelative.State.CLICK     ->
                        elementStateNotifier.clickedSubjects.getOrPut(adId) { BehaviorRelay() }
                            .justDo(onNext = TagMatchTimingAction(triggerTime.elementTag) {
                                scheduleDelayed(triggerTime.id, base, adId, triggerTime.delay, todo)
                            })
                }
            }
        }
    }

    /**
     * Each callback built below gets this scheduler and the same id that was just scheduled, which
     * links it to that timer entry.
     */
    fun scheduleDelayed(
        id: String,
        base: Base,
        adId: String,
        delay: Time,
        todo: Runnable,
    ) {
        stateFullScheduler.schedule(id, delay, todo)
        // Ties the timer to the lifecycle of whatever it is based on
        when (base) {
            Base.AdBase    -> {
                // AdBase ties the timer to the ad's destroy, dismiss and shown events, each stored
                // under adId.
                adStateNotifier.destroyCallbacks.add(adId, CancelTimer(this, id))
                adStateNotifier.dismissCallbacks.add(adId, ClearTimer(this, id))
                adStateNotifier.shownCallbacks.add(adId, ResumeTimer(this, id))
            }
            Base.VideoBase -> {
                // VideoBase uses destroy, closed, and page pause and resume events instead.
                adStateNotifier.destroyCallbacks.add(adId, DeleteTimer(this, id))
                adStateNotifier.closedCallbacks.add(adId, CancelTimer(this, id))
                adStateNotifier.pagePauseCallbacks.add(adId, PauseTimer(this, id))
                adStateNotifier.pageResumeCallbacks.add(adId, ResumeTimer(this, id))
            }

            is Base.Element -> {
                // Element timers listen on the ad's destroyed, paused and active relays, and each
                // listener gets the element tag along with its timer action.
                val tag = base.tag
                elementStateNotifier.destroyedSubjects.getOrPut(adId) { BehaviorRelay() }
                    .justDo(onNext = TagMatchListener(tag, StopTimer(this, id)))
                elementStateNotifier.pausedSubjects.getOrPut(adId) { BehaviorRelay() }
                    .justDo(onNext = MatchingIdAction(tag, SuspendTimer(this, id)))
                elementStateNotifier.activeSubjects.getOrPut(adId) { BehaviorRelay() }
                    .justDo(onNext = TagMatchCallback(tag, RestartTimer(this, id)))
            }
        }
    }

    /**
     * Chooses which lifecycle events govern a timer: AdBase and VideoBase are single objects,
     * while Element carries the tag of its element.
     */
    sealed interface Base {
        object AdBase : Base
        object VideoBase : Base
        data class Element(
            val tag: String,
        ) : Base
    }
}
