/*
 * Base for the parts of a billboard ad. Each element holds layout, timing and click settings and
 * tracks an appearance state and a lifecycle state. It publishes every state change, click and
 * failure into per-ad relay maps keyed by adId, with the element tag as the value. Subclasses
 * build and draw the view through the abstract hooks. The concrete appear, handleClick and
 * onShowFailure methods wrap those hooks in state checks.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.util.Objects

/**
 * Passed to the subclass appear hook; invoking it is what moves the element to APPEARED.
 */
typealias OnAppearedCallback = () -> Unit

abstract class ElementBase(
    val type: ElementType,
    val tag: String,
    val adId: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val disappearTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animations: List<Animation> = listOf()
) {
    val tagId = tag.charCodeSum()

    /**
     * Resolved during construction, so creating any element throws TapsellException when
     * TapsellInternals cannot supply the billboard component.
     */
    val billboard =
        TapsellInternals.getComponent(BillboardComponent::class.java) ?: throw TapsellException(
            "Unable to get billboard component in element class"
        )
    val displayLayer = billboard.provideElementStateManager()
    val adStateNotifier = billboard.provideBillboardEventBus()
    val elementHub = billboard.provideElementNotifiers()

    /**
     * Stays null until assigned and is cleared after a non-mandatory show failure; every use goes
     * through a null check.
     */
    var view: View? = null

    /**
     * Starts DISAPPEARED and ACTIVE without publishing; the private setters force later changes
     * through the setter methods, which publish them.
     */
    var appearanceState: AppearanceState = AppearanceState.DISAPPEARED
        private set
    var lifecycleState: ElementLifecycle = ElementLifecycle.ACTIVE
        private set

    /**
     * Implementations must call onAppeared once shown, otherwise the state stays DISAPPEARED and
     * nothing is published.
     */
    abstract fun appear(context: Context, onAppeared: OnAppearedCallback)
    abstract fun hide()
    abstract fun createView(context: Context): View?
    abstract fun applyConstraints(context: Context, constraintSet: ConstraintSet)
    abstract fun pause()
    abstract fun resume()
    abstract fun release()

    open fun currentSize(): Size = size

    enum class ElementType {
        Webview, Image, Button, Video, Rectangle, Icon, DeviceBackButton, Progress
    }

    enum class ElementLifecycle {
        ACTIVE, PAUSED, ONSCREEN_PAUSED, DESTROYED
    }

    enum class AppearanceState {
        APPEARED, DISAPPEARED
    }

    /**
     * Attaches nothing while view is null, so call it after the view is assigned. Clicks are
     * forwarded only when APPEARED and visible in the current orientation; otherwise they are
     * logged and dropped.
     */
    open fun attachClickListener(context: Context) {
        view?.setOnClickListener {
            if (appearanceState == AppearanceState.DISAPPEARED || !isVisibleInOrientation(context)) {
                Tlog.error(
                    LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
                    "Element click was invoked while in `Disappeared` state.",
                    Pair("Tag", tag),
                    Pair("AppearanceState", appearanceState),
                    Pair("Visibility", visibility)
                )
            } else {
                handleClick(context)
            }
        }
    }

    /**
     * Clicks are ignored silently unless ACTIVE. The clicked tag is published first. External then
     * reports a ClickedAdInfo before opening the URL. Internal MUTE and DISMISS send the adId to
     * the mute or closed relay, and other internal actions add nothing.
     */
    fun handleClick(context: Context) {
        if (lifecycleState == ElementLifecycle.ACTIVE) {
            elementHub.elementStateNotifier.clickedSubjects.getOrPut(adId) { BehaviorRelay() }.accept(tag)
            when (onClick) {
                is OnClick.External -> {
                    adStateNotifier.clickRelay.accept(ClickedAdInfo(adId, tag))
                    DeepLinkLauncher.launch(context, onClick.url)
                }
                is OnClick.Internal -> {
                    when (onClick.action) {
                        OnClick.Internal.Action.MUTE -> {
                            adStateNotifier.muteRelay.accept(adId)
                        }
                        OnClick.Internal.Action.DISMISS -> {
                            adStateNotifier.closedRelay.accept(adId)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the hook only from ACTIVE and DISAPPEARED, so repeating it on an appeared element does
     * nothing. For example, with portrait=true and landscape=false in landscape, the element
     * becomes APPEARED but its view visibility is left unchanged.
     */
    fun appear(context: Context) {
        if (lifecycleState == ElementLifecycle.ACTIVE) {
            if (appearanceState == AppearanceState.DISAPPEARED) {
                Tlog.trace(LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW, "Appearing element.",
                    Pair("Tag", tag), Pair("ViewExists", view != null)
                )
                appear(context) {
                    setAppearanceState(AppearanceState.APPEARED)
                    if (appearanceState == AppearanceState.APPEARED &&
                        isVisibleInOrientation(context)
                    ) {
                        view?.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            logInvalidState("Appear")
        }
    }

    /**
     * The failed subject is always published first. A mandatory element fails the whole ad through
     * failedRelay and keeps its own states. An optional one is marked DISAPPEARED and then, unless
     * already DESTROYED, hidden, released, marked DESTROYED and detached from its view, in that
     * order.
     */
    fun onShowFailure(error: Throwable) {
        displayLayer.failedSubjects.getOrPut(adId) { BehaviorRelay() }.accept(tag)
        if (mandatory) {
            Tlog.error(
                LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
                "Mandatory element show failure was called. Ad will be dismissed.", error,
                Pair("Tag", tag)
            )
            adStateNotifier.failedRelay.accept(FailedAdInfo(adId, "Mandatory element failed to be shown. ${error.message}"))
        } else {
            Tlog.warn(
                LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
                "Element show failure was invoked. The element will be destroyed."
            )
            setAppearanceState(AppearanceState.DISAPPEARED)
            if (lifecycleState != ElementLifecycle.DESTROYED) {
                hide()
                release()
                setLifecycleState(ElementLifecycle.DESTROYED)
                view?.visibility = View.GONE
                view = null
            } else {
                // A repeated failure only logs; hide and release are not run twice.
                logInvalidState("Destroy")
            }
        }
    }

    /**
     * Publishes on every call, even when the state is unchanged, so subscribers can see
     * duplicates.
     */
    fun setAppearanceState(appearanceState: AppearanceState) {
        this.appearanceState = appearanceState
        Tlog.trace(LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
            "Element new appearance state received.",
            Pair("ElementTag", tag), Pair("State", appearanceState.name)
        )
        when (appearanceState) {
            // getOrPut makes the ad's subject on first use, so publishing needs no setup.
            AppearanceState.APPEARED -> displayLayer.appearedSubjects.getOrPut(adId) { BehaviorRelay() }.accept(tag)
            AppearanceState.DISAPPEARED -> displayLayer.disappearedSubjects.getOrPut(adId) { BehaviorRelay() }.accept(tag)
        }
    }

    fun setLifecycleState(lifecycleState: ElementLifecycle) {
        this.lifecycleState = lifecycleState
        Tlog.trace(LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
            "Element new state received.",
            Pair("ElementTag", tag), Pair("State", lifecycleState.name)
        )
        when (lifecycleState) {
            ElementLifecycle.ACTIVE -> displayLayer.activeSubjects.getOrPut(adId) { BehaviorRelay() }.accept(tag)
            // Both pause kinds go to one subject, so listeners cannot tell PAUSED from
            // ONSCREEN_PAUSED.
            ElementLifecycle.PAUSED, ElementLifecycle.ONSCREEN_PAUSED ->
                displayLayer.pausedSubjects.getOrPut(adId) { BehaviorRelay() }.accept(tag)
            ElementLifecycle.DESTROYED -> displayLayer.destroyedSubjects.getOrPut(adId) { BehaviorRelay() }.accept(tag)
        }
    }

    /**
     * Any orientation other than landscape, including undefined, uses the portrait flag.
     */
    fun isVisibleInOrientation(context: Context) =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility.landscape
        } else {
            visibility.portrait
        }

    // True when the shown view overlaps the display bounds
    fun isOnScreen(context: Context): Boolean {
        val v = view
        if (v != null && v.isShown) {
            val location = intArrayOf(-1, -1)
            v.getLocationOnScreen(location)
            // Example: a 100 px wide view at x=-120 ends at -20 and is rejected, while at x=-50 it
            // ends at 50 and passes.
            if (location[0] + v.width >= 0 && location[1] + v.height >= 0) {
                val point = Point()
                val dm = context.resources.displayMetrics
                point.set(dm.widthPixels, dm.heightPixels)
                if (location[0] < point.x && location[1] < point.y) return true
            }
        }
        return false
    }

    fun logInvalidState(
        method: String
    ) {
        Tlog.warn(
            LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
            "Invalid element state was found when $method method was invoked.",
            Pair("AppearanceState", appearanceState.name),
            Pair("LifecycleState2", lifecycleState.name), Pair("Type", type.name),
            Pair("Tag", tag)
        )
    }

    /**
     * Identity is only adId and tag; type, size and other settings are ignored, and hashCode
     * hashes the same two fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is ElementBase
                && adId == other.adId
                && tag == other.tag
    }

    override fun hashCode(): Int {
        return Objects.hash(adId, tag)
    }
}
