/*
 * Holds the pages of one billboard ad and runs each page's timed behaviour. Each AdPage takes its
 * scheduler, event bus, element drawer and layout state from the billboard component. Its schedule
 * methods register callbacks keyed by the ad id. When those fire, a page marks itself completed,
 * publishes its ad id on the closed relay, or pauses its elements behind a dimmed overlay and
 * later resumes them. The overlay is kept in the layout state, so it is built on the first pause
 * and only shown or hidden after that.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import java.util.Objects
import kotlin.math.roundToInt
import ir.tapsell.core.LogTag as CoreLogTag

class AdPageGroup(
    val adId: String,
    val adType: AdType,
    val pages: List<AdPage>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>
) {
    class AdPage(
        val tag: String,
        val adId: String,
        val elements: List<ElementBase>,
        val backgroundColor: Int,
        val dismissTime: TriggerTime?,
        val pauseLayout: PauseLayout?,
        val completeTime : TriggerTime
    ) {
        /**
         * Each appear time pauses the page and each dismiss time resumes it; windowDimLevel sets
         * the overlay's black alpha.
         */
        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: List<ElementBase>
        )

        /**
         * Set only by onComplete when completeTime fires; ClosureEventReporter reports one such
         * flag per page.
         */
        var completed: Boolean = false

        /**
         * Resolved during construction, so creating an AdPage without a registered billboard
         * component throws TapsellException.
         */
        private val component: BillboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Unable to find billboard component in ad page")

        private val timingScheduler : TriggerTimeScheduler = component.provideTriggerTimeScheduler()
        val eventRouter : BillboardEventBus = component.provideBillboardEventBus()
        val renderer : ElementDrawer = component.provideElementDrawer()
        val overlay : AdLayoutState = component.provideAdLayoutState()

        /**
         * Does nothing when dismissTime is null; otherwise the dismiss request is timed on the
         * VideoBase base.
         */
        fun scheduleDismiss() {
            dismissTime?.let {
                timingScheduler.schedule(it, adId, TriggerTimeScheduler.Base.VideoBase) {
                    requestDismiss(this)
                }
            }
        }

        fun scheduleComplete() {
            timingScheduler.schedule(completeTime, adId, TriggerTimeScheduler.Base.VideoBase) {
                onComplete(this)
            }
        }

        /**
         * The container is captured and used only by a pause that finds no overlay yet; both lists
         * are timed on AdBase, and nothing is scheduled without a pauseLayout.
         */
        fun attachPauseLayout(layout: ConstraintLayout) {
            pauseLayout?.let {
                it.appearTime.forEach { triggerTime ->
                    timingScheduler.schedule(triggerTime, adId, TriggerTimeScheduler.Base.AdBase) {
                        pauseElements(this, it, layout)
                    }
                }

                it.dismissTime.forEach { triggerTime ->
                    timingScheduler.schedule(triggerTime, adId, TriggerTimeScheduler.Base.AdBase) {
                        resumeElements(this, it)
                    }
                }
            }
        }

        private fun requestDismiss(owner: AdPage) {
            Tlog.trace(
                LogTags.TAG_BILLBOARD,
                LogTag.T_SHOW,
                "Triggering page dismiss"
            )
            // Dismissal is only signalled by publishing the ad id on closedRelay; no view is
            // removed here.
            owner.eventRouter.closedRelay.accept(owner.adId)
        }

        private fun pauseElements(owner: AdPage, pauseLayout: PauseLayout, container: ConstraintLayout) {
            Tlog.trace(
                    LogTags.TAG_BILLBOARD,
                    LogTag.T_SHOW,
                "Triggering page pause"
            )
            // The page pause callbacks for this ad run before any element is paused.
            owner.eventRouter.pagePauseCallbacks[owner.adId]?.forEach { action -> action() }
            // Only ACTIVE elements are paused and moved to ONSCREEN_PAUSED; others are logged and
            // left as is, so a repeated pause never pauses an element twice.
            owner.elements.forEach {
                if (it.lifecycleState == ElementBase.ElementLifecycle.ACTIVE) {
                    it.pause()
                    it.setLifecycleState(ElementBase.ElementLifecycle.ONSCREEN_PAUSED)
                } else {
                    it.logInvalidState("PauseOnscreen")
                }
            }

            // An overlay left by an earlier pause is shown again and its elements re-appear; the
            // run branch builds it the first time.
            owner.overlay.layoutHolder?.let { constraintLayout ->
                constraintLayout.visibility = View.VISIBLE
                pauseLayout.elements.forEach { it.appear(owner.overlay.context) }
            } ?: run {
                val dimLayout = ConstraintLayout(owner.overlay.context).apply {
                    this.id = View.generateViewId()
                    setBackgroundColor(
                        try {
                            // Black background whose alpha is the dim level, half dim when the level is out of range
                            Color.parseColor(run {
                                // Example: a level of 0.5 gives 127.5, rounded to 128, hex 80,
                                // colour #80000000; a level of 1.5 or NaN fails the range check
                                // and gives the same.
                                val level: Int = (if (pauseLayout.windowDimLevel in 0.0..1.0) {
                                    pauseLayout.windowDimLevel
                                } else {
                                    0.5f
                                }).times(255).roundToInt()
                                // Pads one hex digit so alpha stays two digits, e.g. level 5
                                // becomes 05, keeping the #AARRGGBB form.
                                val dimmerHex = Integer.toHexString(level).let { if (it.length < 2) "0$it" else it }
                                "#${dimmerHex}000000"
                            })
                        } catch (ex: IllegalArgumentException) {
                            Tlog.error(CoreLogTag.T_UTILS, "Error trying to parse dim background color", ex)
                            Color.GRAY
                        }
                    )

                    elevation = 25.0f
                }
                owner.overlay.layoutHolder = dimLayout
                container.addView(dimLayout, ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT))
                // On first creation the pause elements are attached through layoutDrawHelper;
                // later pauses call appear instead.
                owner.overlay.layoutDrawHelper.attachElements(dimLayout, pauseLayout.elements)
            }

        }

        private fun resumeElements(owner: AdPage, pauseLayout: PauseLayout) {
            Tlog.trace(
                LogTags.TAG_BILLBOARD,
                LogTag.T_SHOW,
                "Triggering page resume"
            )
            owner.eventRouter.pageResumeCallbacks[owner.adId]?.forEach { action -> action() }
            // Mirror of pauseElements: only ONSCREEN_PAUSED elements resume and return to ACTIVE;
            // others are logged.
            owner.elements.forEach {
                if (it.lifecycleState == ElementBase.ElementLifecycle.ONSCREEN_PAUSED) {
                    it.resume()
                    it.setLifecycleState(ElementBase.ElementLifecycle.ACTIVE)
                } else {
                    it.logInvalidState("ResumeOnscreen")
                }
            }
            owner.overlay.apply {
                // Pause elements are hidden only when ACTIVE and APPEARED, then marked DISAPPEARED
                // with an invisible view, ready to appear on a later pause.
                pauseLayout.elements.forEach {
                    if (it.lifecycleState == ElementBase.ElementLifecycle.ACTIVE) {
                        if (it.appearanceState == ElementBase.AppearanceState.APPEARED) {
                            it.hide()
                            it.setAppearanceState(ElementBase.AppearanceState.DISAPPEARED)
                            it.view?.visibility = View.INVISIBLE
                        }
                    } else{
                        it.logInvalidState("Disappear")
                    }
                }
                // The overlay is hidden, not removed, so it stays in the container for the next
                // pause.
                layoutHolder?.visibility = View.INVISIBLE
            }
        }

        /**
         * Identity is adId plus tag only, matching hashCode, so other fields never affect equality
         * in sets or maps.
         */
        override fun equals(other: Any?): Boolean = other is AdPage && (this.adId == other.adId && this.tag == other.tag)

        override fun hashCode(): Int = Objects.hash(this.adId, this.tag)

        private companion object {
            fun onComplete(owner: AdPage) {
                Tlog.debug(
                    LogTags.TAG_BILLBOARD,
                    LogTags.TAG_DRAW,
                    "Ad page was completed.",
                    "Tag" to owner.tag
                )
                owner.completed = true
            }
        }
    }
}
