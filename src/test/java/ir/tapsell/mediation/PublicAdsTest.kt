package ir.tapsell.mediation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ir.landavel.studio.parkking.Device
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import standin.StandInServer

/**
 * Banner, native and app-open ads as an app gets them through Tapsell's public calls, filled by
 * the billboard network from the stand-in servers on a device started as Android starts the app.
 * The class has a Robolectric config of its own so that its SDK, started once, lives in its own
 * sandbox, apart from the SDK parts other test classes build by hand. The SDK keeps the first
 * test's application, from which it starts full-screen ads: the app-open test runs first.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(instrumentedPackages = ["standin"])
class PublicAdsTest {
    /**
     * Written and read under its own lock, since callbacks may arrive on threads other than the
     * test's.
     */
    private val events = mutableListOf<String>()
    /**
     * Ad ids in the order their requests succeeded; like events, the list belongs to the current
     * test instance.
     */
    private val filled = mutableListOf<String>()
    private lateinit var activity: Activity

    /**
     * One class serves as both the request listener and the show listener; every instance records
     * into the same two lists.
     */
    private inner class Listener : RequestResultListener, AdStateListener.Banner, AdStateListener.Native, AdStateListener.AppOpen {
        override fun onSuccess(adId: String) = synchronized(filled) { filled += adId }
        override fun onFailure(message: String) = record("failed $message")
        override fun onAdImpression() = record("impression")
        override fun onAdClicked() = record("clicked")
        /**
         * The completion state is dropped, so any close is recorded simply as "closed".
         */
        override fun onAdClosed(completionState: AdShowCompletionState) = record("closed")
        override fun onAdFailed(message: String) = record("show failed $message")
        private fun record(event: String) = synchronized(events) { events += event }
    }

    @Before
    fun startDevice() {
        // JUnit builds a new test instance for each test, so this field in the companion is what
        // keeps the start to a single run.
        if (server == null) {
            // The zones are known to the server from the start, so their waterfalls come with the
            // app's default waterfalls.
            StandInServer.get().apply {
                addZone("1a2b3c4d5e6f7a8b9c0d1e2f", "BANNER", "Tapsell")
                addZone("2b3c4d5e6f7a8b9c0d1e2f3a", "NATIVE", "Tapsell")
                addZone("3c4d5e6f7a8b9c0d1e2f3a4b", "APP_OPEN", "Tapsell")
                // A second banner zone, used only by the refusal test, which then checks that no
                // server hit mentions it.
                addZone("4d5e6f7a8b9c0d1e2f3a4b5c", "BANNER", "Tapsell")
            }
            server = Device.start(RuntimeEnvironment.getApplication())
            var initialized = false
            Tapsell.setInitializationListener(object : MediationInitializationListener {
                override fun onInitializationComplete() {
                    initialized = true
                }
            })
            // Allows 15 s, longer than await's 8 s default.
            await(15_000) { initialized.takeIf { it } }
        }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Waits for exactly count ids; if more arrive than count, this keeps waiting until the
     * timeout. For example, filled(5) returns once the fifth id is in.
     */
    private fun filled(count: Int): List<String> = await { synchronized(filled) { filled.toList().takeIf { it.size == count } } }

    /**
     * Yields the event name once it has been recorded, and null before that.
     */
    private fun awaitEvent(event: String) = await { synchronized(events) { event.takeIf { it in events } } }

    @Test
    fun bannerOfTheGivenSizeIsShownInItsContainerReportsImpressionAndClickAndIsDestroyed() {
        val zone = "1a2b3c4d5e6f7a8b9c0d1e2f"
        val container = BannerContainer(activity).also { activity.setContentView(it) }
        Tapsell.requestBannerAd(zone, BannerSize.BANNER_320_100, activity, Listener())
        Tapsell.showBannerAd(filled(1).single(), container, activity, Listener())
        awaitEvent("impression")
        val frame = container.getChildAt(0)
        // The frame's height in pixels is 100 dp times the screen density; at a density of 2.0
        // that gives 200.
        assertEquals(100 * activity.resources.displayMetrics.density, frame.layoutParams.height.toFloat())

        // single fails unless exactly one leaf view has a click listener.
        leaves(frame).single { it.hasOnClickListeners() }.performClick()
        awaitEvent("clicked")
        Tapsell.destroyBannerAd(filled.single())
        await { container.childCount.takeIf { it == 0 } }
    }

    @Test
    fun nativeAdsAreCappedByTheConfigAndShownInTheTemplateOrTheAppsOwnViewThenDestroyed() {
        val zone = "2b3c4d5e6f7a8b9c0d1e2f3a"
        val template = NativeAdViewContainer(activity)
        val own = NativeAdViewContainer(activity)
        val title = TextView(activity)
        val cta = Button(activity)
        own.addView(LinearLayout(activity).apply { addView(title); addView(cta) })
        activity.setContentView(LinearLayout(activity).apply { addView(template); addView(own) })
        // 8 asked for, 5 at most ("maxAllowedJointNativeRequests").
        Tapsell.requestMultipleNativeAds(zone, 8, activity, Listener())
        // Eight are requested and five are awaited; only the first two are used.
        val (first, second) = filled(5)

        Tapsell.showNativeAd(first, template, activity, Listener())
        awaitEvent("impression")
        val inflated = template.getChildAt(0)
        // The template layout is inflated into the container, with its call-to-action as a Button.
        assertTrue(inflated.findViewById<View>(R.id.tapsell_native_ad_cta) is Button)
        Tapsell.showNativeAd(second, NativeAdView.Builder(own).withTitle(title).withCtaButton(cta).build(), activity, Listener())
        // The second impression brings the count to 2.
        await { synchronized(events) { events.count { it == "impression" }.takeIf { it == 2 } } }

        Tapsell.destroyNativeAd(first)
        await { template.childCount.takeIf { it == 0 } }
        // The destroyed ad no longer follows the activities: a pause (told as the SDK's activity
        // listener tells it) reaches the shown ad alone.
        AppLifecycleNotifier_Provider.get().activityPaused(activity)
        // The log text searched includes each entry's throwable as well as its message.
        assertTrue(ShadowLog.getLogsForTag("Tapsell").none { "No onboard ad was found" in "${it.msg} ${it.throwable}" })
    }

    @Test
    fun anAppOpenAdIsShownFullScreenAndClosed() {
        val zone = "3c4d5e6f7a8b9c0d1e2f3a4b"
        Tapsell.requestAppOpenAd(zone, activity, Listener())
        Tapsell.showAppOpenAd(filled(1).single(), activity, Listener())
        // Polled until the application records a started activity.
        val started = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(FullScreenAdActivity::class.java.name, started.component!!.className)
        // Built from the started intent, so the full-screen activity gets the SDK's extras.
        val screen = Robolectric.buildActivity(FullScreenAdActivity::class.java, started).setup()
        awaitEvent("impression")
        screen.pause().stop().destroy()
        assertTrue(server!!.hits.any { it.path.startsWith("/serve/") && it.body.contains("\"type\":\"APP_OPEN\"") })
    }

    @Test
    fun requestsWithABadZoneIdOrNoListenerAreRefusedWithTheirLogLineOnly() {
        val zone = "4d5e6f7a8b9c0d1e2f3a4b5c"
        // The zone id here is 23 characters, one short of the 24-character ids used elsewhere.
        Tapsell.requestBannerAd("4d5e6f7a8b9c0d1e2f3a4b5", Listener())
        Tapsell.requestNativeAd(zone, null)
        Tapsell.requestAppOpenAd(zone, activity, null)
        val logged = ShadowLog.getLogsForTag("Tapsell").map { it.msg }
        listOf("banner ad request", "native ad request", "app open ad request").forEach {
            // Each refusal must have logged this exact line, with the request kind named in it.
            assertTrue(logged.toString(), "Invalid parameters were received for $it api. The call will be ignored." in logged)
        }
        // Gives any asynchronous work a second to produce a callback or a request before the
        // checks that none occurred.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        // Both lists must be empty, so neither a fill nor any event may appear.
        assertEquals(emptyList<String>(), events + filled)
        assertTrue(server!!.hits.none { zone in it.path || zone in it.body })
    }

    /**
     * A ViewGroup with no children counts as a leaf itself.
     */
    private fun leaves(view: View): List<View> =
        if (view is ViewGroup && view.childCount > 0) (0 until view.childCount).flatMap { leaves(view.getChildAt(it)) } else listOf(view)

    /**
     * Unlike the top-level await, this runs only the tasks already due and does not advance the
     * looper's clock; it sleeps 20 ms between checks.
     */
    private fun <T> await(millis: Long = 8000, check: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; events $events hits ${server!!.hits.map { it.path }}")
            Thread.sleep(20)
        }
    }

    companion object {
        /**
         * Null until the first test's start; it then holds the started device's server for the
         * rest of the class.
         */
        var server: StandInServer? = null
    }
}
