/*
 * Attaches three elements through ElementDrawer to a ConstraintLayout and idles the main looper
 * until their appearance states change. One follows fixed delays, one waits for another's
 * disappearance, and a dismiss icon ignores clicks until it has appeared. The second test joins
 * the onboard ads manager's bus to its show and close handlers, registers a one-page native ad,
 * and checks that closing it dismisses it exactly once. Both tests rely on the shared
 * BillboardTestHost component.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.BillboardTestHost.await
import ir.tapsell.mediation.billboard.ElementBase.AppearanceState.APPEARED
import ir.tapsell.mediation.billboard.ElementBase.AppearanceState.DISAPPEARED
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Elements drawn by the ElementDrawer appear and disappear on their triggers: after a delay, or
 * relative to another element; a skip element can be clicked only once it has appeared. An inline
 * ad closed on its last page is dismissed once.
 */
@RunWith(RobolectricTestRunner::class)
class ElementTimingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val adId = "ad-timing"
    /**
     * Visible in both orientations, so the device orientation never hides an element.
     */
    private val everywhere = Visibility(portrait = true, landscape = true)

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        BillboardTestHost.start(context)
    }

    /**
     * A rectangle whose click does nothing, so only its timing matters; Size() and Position() take
     * their defaults.
     */
    private fun rectangle(tag: String, appear: TriggerTime, hide: TriggerTime?) = RectangleElement(
        tag, adId, Size(), Position(), everywhere, appear, hide, false,
        OnClick.Internal(OnClick.Internal.Action.NO_ACTION), listOf(), Color.RED, null,
    )

    @Test
    fun elementsAppearAndHideOnTheirTriggersAndSkipWorksAfterItsDelay() {
        val closed = mutableListOf<String>()
        // Collects each ad id reported as closed, which is how the skip click is observed.
        BillboardEventBusProvider.get().onClosed { closed += it }
        // first appears on Exact() and hides 600 ms later, second waits for first to disappear,
        // and skip appears after 300 ms. The expected order is therefore: first appears, skip
        // appears, first hides, second appears.
        val first = rectangle("first", TriggerTime.Exact(), TriggerTime.Exact(millis(600)))
        val second = rectangle("second", TriggerTime.ElementRelative("first", TriggerTime.ElementRelative.State.DISAPPEAR), null)
        val skip = IconElement(
            "skip", adId, Size(), Position(), everywhere, TriggerTime.Exact(millis(300)), null, false,
            OnClick.Internal(OnClick.Internal.Action.DISMISS), listOf(), "ic_dismiss", null, Color.WHITE, Color.TRANSPARENT, null,
        )

        ElementDrawerProvider.get().attachElements(ConstraintLayout(context), listOf(first, second, skip))
        await { first.takeIf { it.appearanceState == APPEARED } }
        assertEquals(View.VISIBLE, first.view!!.visibility)
        // At this point skip's 300 ms delay has not passed and first has not yet hidden.
        assertEquals(listOf(DISAPPEARED, DISAPPEARED), listOf(second.appearanceState, skip.appearanceState))

        // Before its delay the skip element takes no click.
        skip.view!!.performClick()
        assertEquals(emptyList<String>(), closed)
        await { skip.takeIf { it.appearanceState == APPEARED } }
        skip.view!!.performClick()
        // Once skip has appeared, its DISMISS click reports the ad id as closed exactly once.
        assertEquals(listOf(adId), closed)

        // "first" hides on its own trigger, and "second" appears once it has.
        await { first.takeIf { it.appearanceState == DISAPPEARED } }
        // INVISIBLE rather than GONE, so the hidden view keeps its place in the layout.
        assertEquals(View.INVISIBLE, first.view!!.visibility)
        // second's trigger is first's DISAPPEAR state, so it can appear only after the await
        // above.
        await { second.takeIf { it.appearanceState == APPEARED } }
    }

    @Test
    fun anInlineAdClosedOnItsLastPageIsDismissedOnce() {
        // Shows and page ends reach the onboard ads as the billboard initializer joins them.
        val manager = BillboardTestHost.component.provideOnboardAdsManager()
        val bus = manager.stateNotifier
        // Each show trigger goes to ShowAdCallback and each close to NextPageInvoker, both bound
        // to the manager.
        bus.triggerRelay.justDo(onNext = ShowAdCallback(manager))
        bus.onClosed(NextPageInvoker(manager))
        val dismissed = mutableListOf<String>()
        bus.onDismissed { dismissed += it }
        // A single page, so the first close already happens on the last page.
        val page = AdPageGroup.AdPage("page", "ad-native", listOf(), Color.BLACK, null, null, TriggerTime.Exact())
        manager.onboardAdsHolder.register("ad-native", AdPageGroup("ad-native", AdType.NATIVE, listOf(page), listOf(), listOf()), FrameLayout(context))
        bus.triggerShow("ad-native")
        // The close is pushed straight into closedRelay; with no next page the ad is dismissed,
        // and the list check proves this happened once and not twice.
        bus.closedRelay.accept("ad-native")
        assertEquals(listOf("ad-native"), dismissed)
    }
}
