/*
 * Tests the Legacy network's rewarded adapter against a MockWebServer, whose URL reaches the
 * adapter through a system property. The adapter is built as start-up builds it: the initializer
 * named by the network's descriptor is instantiated and initialized, and the adapter is then taken
 * from the registry it returns. Callbacks append to a synchronized list, and awaitEvent runs the
 * activity's main looper until an event appears. The SDK's process-wide registries and context are
 * copied when the test instance is built and put back after each test.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.view.View
import ir.tapsell.core.ContextProvider
import ir.tapsell.core.CoreComponentImpl
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.mediation.AdNetworkDescriptors
import ir.tapsell.mediation.MediatorDiComponent
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.StandInAdActivity
import ir.tapsell.sdk.StandInServer
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegacyAdapterTest {
    private val server = MockWebServer()
    /**
     * Synchronized because the listeners may be called from threads other than the test's.
     */
    private val events: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private val requestListener = object : AdNetworkRequestListener {
        override fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>) {
            // Events are named with the request id, e.g. "filled req-1".
            events += "filled $id"
        }

        override fun onFailure(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>) {
            events += "failed $id: $errorMessage"
        }
    }

    private val stateListener = object : AdapterAdStateListener.Rewarded {
        override fun onAdImpression() { events += "impression" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed(completionState: AdShowCompletionState) { events += "closed $completionState" }
        override fun onRewarded() { events += "rewarded" }
        override fun onPaidEvent(revenue: AdRevenue) { events += "paid" }
        override fun onAdFailed(message: String) { events += "show failed: $message" }
    }

    // The SDK's registrations are process-wide: the ones this test adds are taken back after it.
    private val components = HashMap(TapsellInternals.components)
    /**
     * These copies are taken at construction, before the test registers anything.
     */
    private val componentsByName = HashMap(TapsellInternals.componentsByName)
    private val pending = LinkedHashSet(AdNetworkDescriptors.pending)
    /**
     * Saved because rewardedAdapter may replace the context.
     */
    private val context = ContextProvider.context

    @Before
    fun startServer() {
        server.start()
        // Set only after start, because the URL includes the port the server bound to.
        System.setProperty(StandInServer.URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty(StandInServer.URL_PROPERTY)
        server.shutdown()
        // The maps are cleared and refilled in place, so any holder of these same objects sees the
        // restored content.
        TapsellInternals.components.run { clear(); putAll(components) }
        TapsellInternals.componentsByName.run { clear(); putAll(componentsByName) }
        AdNetworkDescriptors.pending.run { clear(); addAll(pending) }
        ContextProvider.context = context
    }

    /** Builds the Legacy network's rewarded adapter the way the SDK start-up does: from its descriptor. */
    private fun rewardedAdapter(): RewardedAdapter {
        // Core and mediator components are registered only when no mediator component exists yet;
        // otherwise the existing ones are reused.
        if (TapsellInternals.getComponent(MediatorComponent::class.java) == null) {
            ContextProvider.context = RuntimeEnvironment.getApplication()
            TapsellInternals.registerComponent(TapsellInternals.CORE, CoreComponent::class.java, CoreComponentImpl())
            TapsellInternals.registerComponent(TapsellInternals.MEDIATOR, MediatorComponent::class.java, MediatorDiComponent())
        }
        // The class name comes from the descriptor, and the class is created through its
        // no-argument constructor.
        val initializer = Class.forName(AdNetwork.Legacy.descriptor.initializerClass)
            .getDeclaredConstructor().newInstance() as AdapterInitializer<*>
        // preInitialize runs before initialize, the same order start-up uses.
        initializer.preInitialize(activity)
        var registry: AdapterRegistry? = null
        initializer.initialize(activity, AdNetworkConfig(AdNetwork.Name.Legacy, "app-key"),
            object : AdNetworkInitializationListener {
                override fun onSuccess(adapterRegistry: AdapterRegistry) { registry = adapterRegistry }
                override fun onFailure(message: String) { events += "init failed: $message" }
            })
        // This relies on onSuccess having run before initialize returned; otherwise registry is
        // still null here.
        return registry!!.adapters[AdType.REWARDED] as RewardedAdapter
    }

    private fun awaitEvent(event: String) {
        // A 5 s wall-clock limit, after which the assertion below fails with the events recorded
        // so far.
        val deadline = System.currentTimeMillis() + 5000
        while (event !in events && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(10)
        }
        assertTrue("no '$event' in $events", event in events)
    }

    @Test
    fun rewardedAdIsFilledAndShownThroughTheOlderSdk() {
        // The next request the server receives is answered with this fill body.
        server.enqueue(MockResponse().setBody("""{"adId":"ad-41","title":"Play more","rewarded":true}"""))
        val adapter = rewardedAdapter()

        adapter.requestNewAd(AdapterRequest.Rewarded(listOf("req-1"), "zone-9"), activity, requestListener)
        awaitEvent("filled req-1")
        // Only one request was made, so takeRequest returns the ad request itself.
        val asked = server.takeRequest().requestUrl!!
        assertEquals("/legacy/ad", asked.encodedPath)
        assertEquals("zone-9", asked.queryParameter("zoneId"))
        // A rewarded request asks for the "fullscreen" type.
        assertEquals("fullscreen", asked.queryParameter("type"))
        assertEquals("app-key", asked.queryParameter("appKey"))

        adapter.showAd("req-1", null, activity, stateListener)
        var started = shadowOf(activity).nextStartedActivity
        // Runs the looper up to 101 times, until the adapter has started an activity.
        for (i in 0..100) {
            if (started != null) break
            shadowOf(activity.mainLooper).idle()
            started = shadowOf(activity).nextStartedActivity
        }
        // Built from the started intent, so the ad screen receives the adapter's extras.
        val screen = Robolectric.buildActivity(StandInAdActivity::class.java, started).setup()
        awaitEvent("impression")
        // The screen's controls are found by their view tags, "cta" and "close".
        screen.get().window.decorView.findViewWithTag<View>("cta").performClick()
        awaitEvent("clicked")
        screen.get().window.decorView.findViewWithTag<View>("close").performClick()
        screen.pause().stop().destroy()
        // The reward comes after the close, as the order checked next requires.
        awaitEvent("rewarded")
        assertEquals(listOf("filled req-1", "impression", "clicked", "closed COMPLETED", "rewarded"), events)
    }

    @Test
    fun noFillIsReportedAsAFailure() {
        // A 204 response has no body, which the adapter reports as a failed fill.
        server.enqueue(MockResponse().setResponseCode(204))
        rewardedAdapter().requestNewAd(AdapterRequest.Rewarded(listOf("req-2"), "zone-9"), activity, requestListener)
        awaitEvent("failed req-2: No ad available")
    }

    @Test(expected = AdNotFoundException::class)
    fun showOfAnUnknownAdIdThrows() {
        // The id was never filled, so the adapter has no ad under it and throws.
        rewardedAdapter().showAd("never-filled", null, activity, stateListener)
    }
}
