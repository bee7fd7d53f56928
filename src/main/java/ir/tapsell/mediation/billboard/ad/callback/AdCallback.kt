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
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerResolver
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Subscribes each callback of an ad group to the element event stream for that group's adId, or to
 * a trigger for custom callbacks. Nothing fires until the matching event arrives.
 */
internal class AdCallback(
    private val adStateNotifier: BillboardEventBus,
    private val elementStateNotifier: ElementStateManager,
    private val onboardAdsHolder: AdRendererRegistry,
    private val triggerResolver: TriggerResolver,
    private val taskScheduler: TaskScheduler,
) {

    /**
     * A group with no callbacks registers nothing. Each callback is handled only by the branch for
     * its own type.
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
        // Click work runs through ClickCallbackRunner on the CPU executor instead of going through
        // the scheduled callback task.
        val action: () -> Unit = { cpuExecutor(ClickCallbackRunner(this, ad, callback)) }
        // The subject for this adId is fetched or created here, so the listener is attached even
        // when no element has emitted yet.
        elementStateNotifier.clickedSubjects.fetchOrCreate(ad.adId)
            .justDo(onNext = TagMatchCallback(callback.tag, action))
    }

    private fun dispatchClosure(ad: AdPageGroup, callback: Callback.Closure) {
        // Closure, impression and failure differ only in the subject they listen to and the tag
        // matcher they use.
        val action = { callback.scheduleOnCpu(ad) }
        elementStateNotifier.destroyedSubjects.fetchOrCreate(ad.adId)
            .justDo(onNext = TagMatchListener(callback.tag, action))
    }

    private fun dispatchImpression(ad: AdPageGroup, callback: Callback.Impression) {
        val action = { callback.scheduleOnCpu(ad) }
        elementStateNotifier.appearedSubjects.fetchOrCreate(ad.adId)
            .justDo(onNext = TagMatchAction(callback.tag, action))
    }

    private fun dispatchFailure(ad: AdPageGroup, callback: Callback.Failure) {
        val action = { callback.scheduleOnCpu(ad) }
        elementStateNotifier.failedSubjects.fetchOrCreate(ad.adId)
            .justDo(onNext = MatchingIdAction(callback.tag, action))
    }

    private fun dispatchCustom(ad: AdPageGroup, callback: Callback.Custom) {
        triggerResolver.resolve(
            triggerTime = callback.triggerTime,
            adId = ad.adId,
            mode = TriggerResolver.Mode.Custom,
        ) {
            callback.scheduleOnCpu(ad)
        }
    }

    private fun Callback.scheduleOnCpu(ad: AdPageGroup) {
        // Scheduling is moved off the thread that emitted the element event.
        cpuExecutor { scheduleCallback(ad.adId) }
    }

    private fun Callback.scheduleCallback(adId: String) {
        // The task is built from the callback's own tryCount.
        val scheduler = CallbackCallerTask.Task(tryCount)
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
