/*
 * Wires each callback of an ad page group to the event that should fire it, and turns a fired
 * callback into a scheduled task. dispatch routes each callback by type. Click, closure,
 * impression and failure callbacks attach a listener to this ad's relay for the matching element
 * state. Custom callbacks go to the trigger-time scheduler instead. Each path ends in
 * scheduleCallback, which hands the URL and report data to the task scheduler under a name built
 * from the ad id and tag.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.internal.task.taskDataOf
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.AdPageGroup
import ir.tapsell.mediation.billboard.AdRendererRegistry
import ir.tapsell.mediation.billboard.BillboardEventBus
import ir.tapsell.mediation.billboard.ElementStateManager
import ir.tapsell.mediation.billboard.MatchingIdAction
import ir.tapsell.mediation.billboard.TagMatchAction
import ir.tapsell.mediation.billboard.TagMatchCallback
import ir.tapsell.mediation.billboard.TagMatchListener
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.core.utils.common.rx.BehaviorRelay

internal class AdCallback(
    val stateNotifier: BillboardEventBus,
    private val elementStateNotifier: ElementStateManager,
    val onboardAdsHolder: AdRendererRegistry,
    private val triggerResolver: TriggerTimeScheduler,
    private val taskScheduler: TaskScheduler,
) {

    /**
     * Callbacks are registered in list order, and a group with no callbacks registers nothing.
     */
    fun dispatch(ad: AdPageGroup) {
        ad.callbacks.forEach { callback ->
            when (callback) {
                is Callback.Click -> dispatchClick(ad, callback)
                is Callback.Closure -> dispatchClosure(ad, callback)
                is Callback.Impression -> dispatchImpression(ad, callback)
                is Callback.Failure -> dispatchFailure(ad, callback)
                is Callback.Custom -> dispatchCustom(ad, callback)
            }
        }
    }

    private fun dispatchClick(ad: AdPageGroup, callback: Callback.Click) {
        // Unlike the other kinds, click work runs through AdCallbackAction, which is given this
        // instance along with the ad and the callback.
        val action: () -> Unit = { cpuExecutor(AdCallbackAction(this, ad, callback)) }
        // getOrPut creates the relay for this ad id on first use, so a listener can be attached
        // before any state has been published for the ad.
        elementStateNotifier.clickedSubjects.getOrPut(ad.adId) { BehaviorRelay() }
            .justDo(onNext = TagMatchCallback(callback.tag, action))
    }

    private fun dispatchClosure(ad: AdPageGroup, callback: Callback.Closure) {
        val action = { callback.scheduleOnCpu(ad) }
        elementStateNotifier.destroyedSubjects.getOrPut(ad.adId) { BehaviorRelay() }
            .justDo(onNext = TagMatchListener(callback.tag, action))
    }

    private fun dispatchImpression(ad: AdPageGroup, callback: Callback.Impression) {
        val action = { callback.scheduleOnCpu(ad) }
        elementStateNotifier.appearedSubjects.getOrPut(ad.adId) { BehaviorRelay() }
            .justDo(onNext = TagMatchAction(callback.tag, action))
    }

    private fun dispatchFailure(ad: AdPageGroup, callback: Callback.Failure) {
        val action = { callback.scheduleOnCpu(ad) }
        elementStateNotifier.failedSubjects.getOrPut(ad.adId) { BehaviorRelay() }
            .justDo(onNext = MatchingIdAction(callback.tag, action))
    }

    private fun dispatchCustom(ad: AdPageGroup, callback: Callback.Custom) {
        // Custom callbacks are not tied to an element state; they fire once the resolver reaches
        // triggerTime, measured from the ad base.
        triggerResolver.schedule(callback.triggerTime, ad.adId, TriggerTimeScheduler.Base.AdBase) {
            callback.scheduleOnCpu(ad)
        }
    }

    private fun Callback.scheduleOnCpu(ad: AdPageGroup) {
        cpuExecutor { scheduleCallback(ad.adId) }
    }

    /**
     * Schedules at once on the caller's thread, without the CPU executor hop that the dispatch
     * paths take.
     */
    fun sendCallback(adId: String, callback: Callback) = callback.scheduleCallback(adId)

    private fun Callback.scheduleCallback(adId: String) {
        // The callback's tryCount sets the retry options of the task.
        val scheduler = CallbackCallerTask.CallbackCallerOptions(tryCount)
        // Task name is unique per ad and callback tag
        val name = "${adId}~$tag"
        taskScheduler.scheduleTask(
            scheduler,
            name,
            taskDataOf(
                "input-data-ad-id" to adId,
                "input-data-tag" to tag,
                "input-data-url" to url,
                "input-data-failure-report" to failureReport,
                "input-data-success-report" to successReport,
            ),
        )
    }
}
