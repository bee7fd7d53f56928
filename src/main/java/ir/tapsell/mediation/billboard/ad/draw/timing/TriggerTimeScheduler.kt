package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.AdElementRegistry
import ir.tapsell.mediation.billboard.AdStateNotifier
import ir.tapsell.mediation.billboard.CloseTimerCallback
import ir.tapsell.mediation.billboard.CollapseAdCallback
import ir.tapsell.mediation.billboard.CompleteTimerCallback
import ir.tapsell.mediation.billboard.DelayedTaskScheduler
import ir.tapsell.mediation.billboard.DestroyTimerCallback
import ir.tapsell.mediation.billboard.DispatchPlaybackPositionLambda
import ir.tapsell.mediation.billboard.ElementActivatedListener
import ir.tapsell.mediation.billboard.ElementAppearedListener
import ir.tapsell.mediation.billboard.ElementClickedListener
import ir.tapsell.mediation.billboard.ElementDestroyedListener
import ir.tapsell.mediation.billboard.ElementDisappearedListener
import ir.tapsell.mediation.billboard.ElementPausedListener
import ir.tapsell.mediation.billboard.ElementStateManager
import ir.tapsell.mediation.billboard.HideAdCallback
import ir.tapsell.mediation.billboard.RestartTimer
import ir.tapsell.mediation.billboard.ResumeTimer
import ir.tapsell.mediation.billboard.StopTimer
import ir.tapsell.mediation.billboard.SuspendTimer
import ir.tapsell.mediation.billboard.VideoDestroyTimerCallback
import ir.tapsell.mediation.billboard.add
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Starts a timer once a trigger's anchor event happens, then registers callbacks keyed by adId
 * that reach the timer through its id.
 */
class TriggerTimeScheduler(
    private val adStateNotifier: AdStateNotifier,
    private val elementStateNotifier: ElementStateManager,
    private val videoPlaybackNotifier: AdElementRegistry,
    private val stateFullScheduler: DelayedTaskScheduler,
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
                videoPlaybackNotifier.videosByAdId[adId]
                    ?.find { it.tag == triggerTime.videoTag }
                    ?.let { video ->
                        video.lifecycleState
                            .wait(
                                DispatchPlaybackPositionLambda(triggerTime.position, video) {
                                    // Only the end of playback starts a delay; other positions run right away
                                    if (triggerTime.position is TriggerTime.VideoRelative.PlaybackPosition.Complete) {
                                        scheduleDelayed(triggerTime.id, base, adId, triggerTime.position.delay, todo)
                                    } else
                                        todo.run()
                                }
                            )
                    }
            }
            is TriggerTime.ElementRelative    -> {
                // Every matching event calls scheduleDelayed again with the same id, adding
                // another set of lifecycle callbacks.
                when (triggerTime.state) {
                    TriggerTime.ElementRelative.State.APPEAR    ->
                        elementStateNotifier.appearedSubjects.fetchOrCreate(adId)
                            .justDo(onNext = ElementAppearedListener(triggerTime.elementTag) {
                                scheduleDelayed(triggerTime.id, base, adId, triggerTime.delay, todo)
                            })
                    TriggerTime.ElementRelative.State.DISAPPEAR ->
                        elementStateNotifier.disappearedSubjects.fetchOrCreate(adId)
                            .justDo(onNext = ElementDisappearedListener(triggerTime.elementTag) {
                                scheduleDelayed(triggerTime.id, base, adId, triggerTime.delay, todo)
                            })
                    TriggerTime.ElementRelative.State.CLICK     ->
                        elementStateNotifier.clickedSubjects.fetchOrCreate(adId)
                            .justDo(onNext = ElementClickedListener(triggerTime.elementTag) {
                                scheduleDelayed(triggerTime.id, base, adId, triggerTime.delay, todo)
                            })
                }
            }
        }
    }

    fun scheduleDelayed(
        id: String,
        base: Base,
        adId: String,
        delay: Time,
        todo: Runnable,
    ) {
        // The timer starts before its callbacks are registered; the id is the handle each callback
        // uses.
        stateFullScheduler.schedule(id, delay, todo)
        // Ties the timer to the lifecycle of whatever it is based on
        when (base) {
            // AdBase and VideoBase hook ad-level notifications keyed only by adId; Element hooks
            // element streams with listeners built from the tag.
            Base.AdBase    -> {
                adStateNotifier.destroyCallbacks.add(adId, DestroyTimerCallback(this, id))
                adStateNotifier.completedCallbacks.add(adId, CompleteTimerCallback(this, id))
                adStateNotifier.shownCallbacks.add(adId, ResumeTimer(this, id))
            }
            Base.VideoBase -> {
                adStateNotifier.destroyCallbacks.add(adId, VideoDestroyTimerCallback(this, id))
                adStateNotifier.closedCallbacks.add(adId, CloseTimerCallback(this, id))
                adStateNotifier.hiddenCallbacks.add(adId, HideAdCallback(this, id))
                adStateNotifier.collapsedCallbacks.add(adId, CollapseAdCallback(this, id))
            }

            is Base.Element -> {
                // All three element streams are fetched for the same adId and receive the same
                // tag.
                val tag = base.tag
                elementStateNotifier.destroyedSubjects.fetchOrCreate(adId)
                    .justDo(onNext = ElementDestroyedListener(tag, StopTimer(this, id)))
                elementStateNotifier.pausedSubjects.fetchOrCreate(adId)
                    .justDo(onNext = ElementPausedListener(tag, SuspendTimer(this, id)))
                elementStateNotifier.activeSubjects.fetchOrCreate(adId)
                    .justDo(onNext = ElementActivatedListener(tag, RestartTimer(this, id)))
            }
        }
    }

    /**
     * Element is a data class, so two bases with equal tags compare equal.
     */
    sealed interface Base {
        object AdBase : Base
        object VideoBase : Base
        data class Element(
            val tag: String,
        ) : Base
    }
}
