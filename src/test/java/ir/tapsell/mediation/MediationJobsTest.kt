/*
 * Starts core, sentry, clock and the mediator once per process, with a MockWebServer as the API
 * base URL. Then checks mediator jobs end to end: request validation, initialization after the
 * enabled ad networks are fetched, waterfall fetch and storage, filling an interstitial through an
 * injected adapter, and fill-report posting with a retry. Work runs on a test WorkManager with a
 * synchronous executor. runWork and drive meet each work's delay and constraints so it can run,
 * and await idles the main looper and polls for up to five seconds. Server responses are queued
 * before the work that reads them runs, and takeRequest checks the paths and headers actually
 * sent.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.clock.ClockInitializer
import ir.tapsell.core.CoreInitializer
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.tasks.ReportPosterTask
import ir.tapsell.sentry.SentryInitializer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The mediator as the app reaches it: core, then the mediator component, with the stored core
 * config pointing "apiBaseUrl" at a local server.
 */
@RunWith(RobolectricTestRunner::class)
class MediationJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * 24 hexadecimal characters, the shape isValidZoneId accepts.
     */
    private val zoneId = "0123456789abcdef0123abcd"

    @Before
    fun setUp() {
        // The synchronous executor runs each released work on the calling thread. It is set up
        // before startMediator so that anything the mediator schedules lands in the test
        // WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        startMediator(context)
        // Reset to ACTIVE for every test, because one test switches to IN_ACTIVE and core lives in
        // the companion across tests.
        core.tapsellConfig().updateConfig(mapOf("appStatus" to "ACTIVE"))
    }

    /**
     * Requests an interstitial for zoneId that is expected to fail and returns the failure
     * message. A fill throws from onSuccess and fails the test.
     */
    private fun failure(extras: Map<String, String>): String {
        var failure: String? = null
        Tapsell.requestInterstitialAd(zoneId, null, extras, object : RequestResultListener {
            override fun onSuccess(adId: String) = throw AssertionError("filled")
            override fun onFailure(message: String) {
                failure = message
            }
        })
        return await { failure }
    }

    @Test
    fun requestsNeedAZoneIdOfTheRightShapeValidExtrasAndAnActiveApp() {
        assertTrue(Tapsell.isValidZoneId("0123456789abcdefABCDEF01"))
        assertTrue(Tapsell.isValidZoneId("123e4567-e89b-12d3-a456-426614174000"))
        // One character short is refused, as is a UUID with its dashes removed.
        assertFalse(Tapsell.isValidZoneId("0123456789abcdefABCDEF0"))
        assertFalse(Tapsell.isValidZoneId("123e4567e89b12d3a456426614174000"))

        // The extra value "1=2" is refused as invalid requestParams before the app status is
        // looked at.
        assertEquals("Failed to request ad: requestParams is not valid.", failure(mapOf("level" to "1=2")))

        core.tapsellConfig().updateConfig(mapOf("appStatus" to "IN_ACTIVE"))
        // With the extra "12", which passes validation, the request fails on the inactive status
        // instead.
        assertEquals("Failed to request ad. App is inactive.", failure(mapOf("level" to "12")))
    }

    @Test
    fun theInitializationListenerIsToldOnceTheEnabledAdNetworksAreFetched() {
        // Local stand-ins for the proxies and NTP hosts that the mediator and clock start with.
        core.tapsellConfig().updateConfig(mapOf(
            "proxyList" to listOf(mapOf("host" to "127.0.0.1", "port" to 9L)),
            "ntpHosts" to listOf("127.0.0.1"), "ntpPort" to 9L,
        ))
        var initialized = false
        Tapsell.setInitializationListener(object : MediationInitializationListener {
            override fun onInitializationComplete() {
                initialized = true
            }
        })
        // Queued before postInitialize so the enabled-networks request finds a response waiting.
        server.enqueue(MockResponse().setBody("""{"adNets":[{"name":"Tapsell","appKey":"key"}]}"""))
        mediator.postInitialize(context)
        core.coreLifecycle().configFetchResultCompleted()
        // runWork waits until the unique work exists, then releases it until it succeeds.
        runWork("tapsell_ad_networks_config_request_task")

        // The path ends in APP_ID, the key that startMediator put into the manifest.
        assertEquals("/api/v1/ad-network-app/enabled/$APP_ID", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        await { initialized.takeIf { it } }
        // Only the network named in the response ends up in the manager's list.
        assertEquals(listOf(AdNetwork.Name.Tapsell), AdNetworkManagerProvider.get().adNetworks.map { it.name })
    }

    @Test
    fun aZoneWaterfallIsFetchedFromTheServerAndStored() {
        server.enqueue(MockResponse().setBody(
            """{"adType":"INTERSTITIAL","waterfallId":"w1","waterfall":[{"adNetwork":"Legacy","zoneId":"legacy-zone","gapTime":5000,"timeout":10000}]}"""
        ))
        val components = TapsellInternals.getComponent(MediatorComponent::class.java)!!.waterfallProvider()
        var ready: Waterfall? = null
        // What a request does on a cache miss: wait for the zone's waterfall, fetched once the
        // config fetch has a result.
        WaterfallFetchTask(components, zoneId, "request-1", mapOf("level" to "12"), WaterfallListener { ready = it })()
        // The fetch runs as unique work named by the zone id, as runWork(zoneId) below shows.
        core.coreLifecycle().configFetchResultCompleted()
        runWork(zoneId)

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/waterfall/zone/$zoneId", request.path)
        // Headers carry the app id and the request id given to the task, and the body carries the
        // extras as developerParams.
        assertEquals(APP_ID, request.getHeader("app-id"))
        assertEquals("request-1", request.getHeader("request-id"))
        assertTrue(request.body.readUtf8().contains(""""developerParams":{"level":"12"}"""))

        val waterfall = await { ready }
        // The zone id comes from the request, since the response body has no top-level zoneId.
        assertEquals(listOf("w1", zoneId, AdType.INTERSTITIAL), listOf(waterfall.id, waterfall.zoneId, waterfall.type))
        val entry = waterfall.waterfall.single() as AdNetworkAdConfig.Interstitial
        // gapTime and timeout arrive as milliseconds in the JSON.
        assertEquals(listOf(AdNetwork.Name.Legacy, "legacy-zone", millis(5000), millis(10000)),
            listOf(entry.adNetwork, entry.zoneId, entry.gapTime, entry.timeout))
        // Stored under the zone, in the "ad-waterfall" store that outlives the process.
        val stored = core.tapsellStorage().createStoredMap("ad-waterfall", Waterfall::class.java)[zoneId]!!
        assertEquals("legacy-zone", stored.waterfall.single().zoneId)
    }

    /** An ad network's adapter that fills every request and records the ids it was asked for. */
    class FillingAdapter : InterstitialAdapter() {
        /**
         * For each request, the network zone id paired with its mediation request ids, in arrival
         * order.
         */
        val requested = mutableListOf<Pair<String, List<String>>>()

        override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) {
            requested += request.zoneId to request.mediationRequestIds
            // Answers every id at once, so the request fills without waiting on a timeout.
            request.mediationRequestIds.forEach { listener.onSuccess(it) }
        }

        override fun showAd(adId: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial) =
            throw AssertionError("not shown here")
    }

    @Test
    fun anInterstitialIsFilledByTheWaterfallsNetworkAndTheAppGetsTheIdItShowsWith() {
        val adapter = FillingAdapter()
        // Replaces the adapters for Legacy with this one, so the waterfall's Legacy entry is
        // served by it.
        TapsellInternals.getComponent(MediatorComponent::class.java)!!.adapterProvider().adaptersByNetwork[AdNetwork.Name.Legacy] = listOf(adapter)
        // A waterfall fetch waits for the config fetch result, so the result is reported before
        // the request.
        core.coreLifecycle().configFetchResultCompleted()
        // A zone other than zoneId, so the request needs a waterfall for it and asks the server.
        val zone = "aaaaaaaaaaaaaaaaaaaaaaaa"
        server.enqueue(MockResponse().setBody(
            """{"adType":"INTERSTITIAL","waterfallId":"w3","waterfall":[{"adNetwork":"Legacy","zoneId":"legacy-zone","gapTime":5000,"timeout":10000}]}"""
        ))
        var filled: String? = null
        Tapsell.requestInterstitialAd(zone, object : RequestResultListener {
            override fun onSuccess(adId: String) {
                filled = adId
            }
            override fun onFailure(message: String) = throw AssertionError(message)
        })
        runWork(zone)
        assertEquals("/api/v1/waterfall/zone/$zone", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        val adId = await { filled }
        // The network was asked for its own zone under the request's id, the id a show passes on.
        assertEquals(listOf("legacy-zone" to listOf(adId)), adapter.requested)
    }

    @Test
    fun aFillReportIsPostedAndDroppedOnlyOnceTheServerTookIt() {
        val reports = ReportReporterProvider.get()
        // What a finished request hands the fill report on: its result.
        FillReportLambda(reports)(RequestResult(
            RequestStaticInfo("request-2", zoneId, AdType.REWARDED, "w2", NetworkType.Wifi, "config"),
            true, AdNetwork.Name.Tapsell, null, millis(300),
            listOf(AdNetworkFillResponse("Tapsell", AdNetworkFillStatus.FILLED, millis(300))), emptyMap(),
        ))
        // Handing the result to FillReportLambda adds a report for request-2 to the reporter's
        // list.
        assertTrue(reports.reports.any { it.requestId == "request-2" })
        // A failed post keeps the reports and retries the task.
        server.enqueue(MockResponse().setResponseCode(500))
        // Response for the retry after the 500.
        server.enqueue(MockResponse().setBody("{}"))
        ReportPosterTrigger(reports)(true)
        val work = WorkManager.getInstance(context)
        val id = await { work.getWorkInfosForUniqueWork(ReportPosterTask.Options.taskId()).get().singleOrNull()?.id }
        // Attempt 0 gets the 500 and the work is enqueued again with runAttemptCount 1, while the
        // report stays in the list.
        drive(id, 0) { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED }
        server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(reports.reports.any { it.requestId == "request-2" })
        // Attempt 1 gets the {} response and the work succeeds.
        drive(id, 1) { it.state == WorkInfo.State.SUCCEEDED }

        // The second request, the one the successful attempt sent; the failed attempt's request
        // was taken above.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/report/$APP_ID", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("""{"type":"FILL","requestId":"request-2","zoneId":"$zoneId""""))
        assertTrue(body, body.contains(""""adNetwork":"Tapsell""""))
        // Removal follows the successful post, so it is polled for rather than checked at once.
        await { reports.reports.none { it.requestId == "request-2" }.takeIf { it } }
    }

    /**
     * Waits until exactly one work exists under the unique name, then drives its first attempt
     * until it has succeeded.
     */
    private fun runWork(name: String) {
        val work = WorkManager.getInstance(context)
        val info = await { work.getWorkInfosForUniqueWork(name).get().singleOrNull() }
        drive(info.id, 0) { it.state == WorkInfo.State.SUCCEEDED }
    }

    /**
     * Meets the work's delay and constraints while its attempt [attempt] waits, until [done]: the
     * test scheduler takes a work (back) in only after the database shows it enqueued.
     */
    private fun drive(id: UUID, attempt: Int, done: (WorkInfo) -> Boolean) = await {
        val info = WorkManager.getInstance(context).getWorkInfoById(id).get()!!
        // Releases the work only while it waits for this attempt. After that the loop just polls
        // until done holds.
        if (info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount == attempt) {
            WorkManagerTestInitHelper.getTestDriver(context)!!.apply { setInitialDelayMet(id); setAllConstraintsMet(id) }
        }
        info.takeIf(done)
    }

    /**
     * Polls check until it returns non-null, idling the main looper before each try so posted
     * callbacks run. Sleeps 20 ms between tries and throws AssertionError after 5000 ms.
     */
    private fun <T> await(check: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    companion object {
        const val APP_ID = "0123456789abcdef01234567"
        /**
         * One server for the whole process, since startMediator starts it only on its first call.
         */
        val server = MockWebServer()
        lateinit var core: CoreComponent
        internal val mediator = MediatorInitializer()

        /**
         * Pre-initializes core, sentry, clock and the mediator with the app key in the manifest.
         * The mediator objects are built once a process; only the initialization test runs the
         * mediator's post-initialization.
         */
        fun startMediator(context: Context) {
            // Returns at once when the mediator component exists, so the server start and the
            // initializers run once per process and later tests reuse core and the server.
            if (TapsellInternals.getComponent(MediatorComponent::class.java) != null) return
            server.start()
            // Replaces the whole meta-data Bundle with the app key and a Play services version,
            // dropping any other entries.
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
                Bundle().apply {
                    putString("ir.tapsell.mediation.APPLICATION_KEY", APP_ID)
                    putInt("com.google.android.gms.version", 12451000)
                }
            CoreInitializer().preInitialize(context)
            core = TapsellInternals.getComponent(CoreComponent::class.java)!!
            // Points the base URL at the local server before the remaining initializers read the
            // config.
            core.tapsellConfig().updateConfig(mapOf("apiBaseUrl" to server.url("/").toString()))
            SentryInitializer().preInitialize(context)
            ClockInitializer().preInitialize(context)
            mediator.preInitialize(context)
            // Reports WorkManager ready and post-init complete directly, so work that the mediator
            // schedules can be enqueued without postInitialize.
            core.coreLifecycle().apply {
                workManagerInitialized()
                postInitComplete()
            }
        }
    }
}
